package it.quanolio.shopping.ui.shops

/**
 * Shop and parking links are often stored without a scheme ("www.example.com"); such a link gets
 * https:// so it can be parsed and opened.
 */
object UrlRectifier {
    fun rectify(url: String): String =
        if (url.startsWith("http://") || url.startsWith("https://")) url else "https://$url"
}
