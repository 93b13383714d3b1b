/*
 * Holds a helper that runs a callback only with non-null, non-blank text, passed on untrimmed.
 */
package it.quanolio.shopping.util

class StringUtil {
    companion object {
        fun ifNotBlank(
            text: String?,
            lambda: (String) -> Unit,
        ) {
            text?.takeIf { it.isNotBlank() }?.let { lambda.invoke(it) }
        }
    }
}
