/*
 * Shows a post's HTML in a WebView once the host hands the post to updateUI. The post is passed to
 * the injected use case, and results are observed on the main thread. Success attaches a
 * JavaScript bridge object and then loads the HTML. Failure opens a dialog that either retries the
 * same post or goes back. onCreateView must run before any content arrives, because it creates the
 * WebView and reads the local guest whose id the bridge needs. The bridge gets this fragment as
 * its sign-in listener, and onShouldSignIn opens the sign-in prompt on the UI thread.
 */
package it.quanolio.shopping.ui.posts

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.internal.StabilityInferred
import it.quanolio.shopping.R
import it.quanolio.shopping.api.QuanolioAppObject
import it.quanolio.shopping.api.QuanolioAppObject.OnShouldSignIn
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.guest.Guest
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.util.getColorAsStringNoAlpha
import it.quanolio.shopping.util.subscribeSafe
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.widgets.showGoToSignIn
import org.koin.android.ext.android.inject
import io.reactivex.android.schedulers.AndroidSchedulers

@StabilityInferred(parameters = 0)
class PostWebviewFragment : DetailsContentFragment<RowItem.Post>(), OnShouldSignIn {

    private val guestRepository: IGuestRepository by inject()
    private val getHtml by inject<IGetPostHtmlUseCase>()
    /**
     * Lazy, so requireContext is only called on first use, after the fragment is attached.
     */
    private val loadingDialog: ISupportProgressDialogDelegate by lazy { ProgressDialogDelegate(requireContext()) }

    /**
     * Null if the layout has no view with the expected id, in which case every WebView call below
     * is silently skipped.
     */
    private var webView: WebView? = null
    private var currentPost: RowItem.Post? = null
    private var guest: Guest? = null

    private fun fetchAndDisplayPostContent(post: RowItem.Post) {

        // The dialog is shown only if the use case invokes onApiRequest, yet both result paths
        // dismiss it, so dismiss must tolerate a dialog that was never shown.
        val observable = getHtml(post, onApiRequest = { loadingDialog.show() })
            .observeOn(AndroidSchedulers.mainThread())

        observable.subscribeSafe(onSuccess = { html ->
            loadingDialog.dismiss()
            loadWebViewAndRemoveSpinner(html)
        },
            onError = { error ->
                // dismiss dialog
                loadingDialog.dismiss()

                context?.let { ctx ->
                    AlertDialogDelegate(ctx) { _, dialogButtonType ->
                        when (dialogButtonType) {
                            // Retry calls this method again with the same post, so each further
                            // failure opens a fresh dialog.
                            DialogButtonType.Positive -> fetchAndDisplayPostContent(post)
                            DialogButtonType.Negative -> activity?.onBackPressed()
                        }
                    }.handleDialogsState(
                        AlertDialogState.Shown.tryAgain(
                            message = error.getNetworkError().message,
                            dialogType = PostDialogs.ERROR
                        )
                    )
                }
            })
    }

    /**
     * Drops the alpha byte and formats six upper-case hex digits, e.g. 0xFF12AB34 becomes
     * "#12AB34".
     */
    private fun getActionGradient(): Array<String> {
        val colors: IntArray = resources.getIntArray(R.array.gradient_1)
        return colors.map { "#%06X".format(0xFFFFFF and it) }.toTypedArray()
    }

    private fun getColorFromId(id: Int) = requireContext().getColorAsStringNoAlpha(id)

    /**
     * Keys of this map are the names the bridge object receives the theme colors under.
     */
    private fun getColors(): Map<String, Any> {
        val action = getColorFromId(R.color.color_selected)
        val state = getColorFromId(R.color.secondaryColorDark)
        val actionGradient = getActionGradient()
        return mapOf("action" to action, "state" to state, "action_gradient" to actionGradient)
    }

    private fun loadWebViewAndRemoveSpinner(html: String) {
        try {
            webView?.apply {
                // A missing API key becomes an empty string instead of null.
                val groupId = AppStrategiesFactory.instance.mallGroupStrategy.xApiKey.orEmpty()
                // Added before loadDataWithBaseURL because a WebView exposes newly added
                // interfaces to page scripts only from the next load onward. Scripts see it as
                // "QuanolioAppObject".
                addJavascriptInterface(
                    QuanolioAppObject(
                        groupId,
                        guest!!.id,
                        AuthFacade.session,
                        getColors(),
                        signInListener = this@PostWebviewFragment
                    ), "QuanolioAppObject"
                )
            }
        } catch (ex: IllegalStateException) {
            // Returning here means the HTML is never loaded without the bridge attached.
            ex.printStackTrace()
            return
        }

        try {
            // Empty base and history URLs; the HTML is passed as UTF-8 text/html.
            webView?.loadDataWithBaseURL("", html, "text/html", "utf-8", "")
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val rootView = inflater.inflate(R.layout.post_main, container, false)

        webView = rootView.findViewById<WebView>(R.id.web_view_properties)?.also {
            //manage js confirm
            it.webChromeClient = object : WebChromeClient() {
                // Returning true tells the WebView the app will settle the confirm. OK confirms,
                // and Cancel, back or tapping outside cancels, so the page's confirm() receives
                // true or false.
                override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
                    context?.let { context ->
                        AlertDialog.Builder(context)
                            .setTitle(message)
                            .setPositiveButton(R.string.ok) { _, _ -> result.confirm() }
                            .setNegativeButton(R.string.cancel) { _, _ -> result.cancel() }
                            .setOnCancelListener { result.cancel() }
                            .create()
                            .show()
                    }
                    return true
                }
            }
        }

        webView?.settings?.javaScriptEnabled = true
        webView?.isHorizontalScrollBarEnabled = true

        // Read once here and kept for the bridge built when content arrives.
        guest = guestRepository.getLocalGuest()

        return rootView
    }

    override fun onShouldSignIn() {
        activity?.runOnUiThread {
            showGoToSignIn {
                // Uses -1 as the id when no post has been received yet.
                launchSignIn(currentPost?.id ?: -1, AnalyticsEvent.ScreenEnum.POST)
            }
        }
    }

    override fun updateUI(dataObject: RowItem.Post) {
        this.currentPost = dataObject
        dataObject?.let { fetchAndDisplayPostContent(it) }
    }
}
