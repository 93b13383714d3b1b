/*
 * Shows a web page in a WebView and hands the page's camera requests to the Android permission
 * flow. onCreate reads the URL and title from the arguments, and onCreateView configures the
 * WebView and loads the page. If the app lacks the CAMERA permission, a camera request from the
 * page is parked in webViewPermissionRequest until the launcher callback grants it. A failed
 * main-frame load sets isLoadingError, which onResume checks to load again. loadUrl shows the
 * host's loading indicator and onPageFinished hides it.
 */
package it.quanolio.shopping.ui.more.parking

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.R

/**
 * Shows the page passed in arguments in a WebView, lets the page use the camera, and reloads a
 * page that failed to load when the screen resumes.
 */
class RolletParkingWebViewFragment : Fragment() {
    /**
     * Holds the page's pending camera request while the system permission dialog is open, because
     * the launcher callback only receives a Boolean; it is granted only if the user allows the
     * camera.
     */
    private var webViewPermissionRequest: PermissionRequest? = null
    private var webView: WebView? = null
    private var fragmentTitle: String? = null
    private var websiteUrl: String? = null
    private var isLoadingError = false

    /**
     * Registered in a property initializer, so it runs during construction, before the fragment
     * reaches the created state, as registerForActivityResult requires.
     */
    private val permissionRequestLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            ActivityResultCallback { grant: Boolean ->
                if (grant) {
                    // Only video capture is granted, even if the page also asked for other
                    // resources such as audio.
                    webViewPermissionRequest?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                }
            })

    /**
     * Reads the current grant every time the property is accessed, so a permission granted or
     * revoked in system settings is seen on the next request.
     */
    private val hasCameraPermission: Boolean
        get() = ContextCompat.checkSelfPermission(
            QuanolioApplication.appContext,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

    override fun onResume() {
        super.onResume()
        // For example, the page fails while offline, the user leaves to turn on data, and
        // returning to the screen loads it again.
        if (isLoadingError) {
            loadUrl()
        }
    }

    override fun onDestroy() {
        // webView is never reset to null, so this releases the WebView from the last view that was
        // created.
        webView?.destroy()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, websiteUrl and fragmentTitle both stay null.
        arguments?.let {
            websiteUrl = it.getString("url_to_load")
            fragmentTitle = it.getString("web_view_title")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_rollet_parking_webview, container, false)

        // The cast throws if the view with this id is missing or is not a WebView.
        webView = view.findViewById<View>(R.id.webView) as WebView
        webView?.settings?.javaScriptEnabled = true
        // Lets page media, such as a camera preview, start playing without a tap.
        webView?.settings?.mediaPlaybackRequiresUserGesture = false
        webView?.webChromeClient = object : WebChromeClient() {
            override fun onPermissionRequest(request: PermissionRequest) {
                if (request.resources.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE)) {
                    if (!hasCameraPermission) {
                        // Kept so that permissionRequestLauncher's callback can grant this same
                        // request after the user answers.
                        webViewPermissionRequest = request
                        permissionRequestLauncher.launch(Manifest.permission.CAMERA)
                    } else {
                        request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                    }
                }
            }
        }

        webView?.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // onPageFinished still fires after a failed load, so the failure is recorded here
                // for onResume to act on.
                if (request?.isForMainFrame == true) {
                    // Failures of subresources such as images are ignored, and a null request
                    // counts as not main frame.
                    isLoadingError = true
                }
                super.onReceivedError(view, request, error)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // The loading indicator is hidden either way; a failed load is reloaded when the
                // screen resumes.
                hideLoading()
                super.onPageFinished(view, url)
            }
        }

        // Runs on every view creation, so returning from the back stack also loads the page again.
        loadUrl()

        return view
    }

    private fun loadUrl() {
        showLoading()
        // Cleared before loading so an old failure cannot trigger another reload in onResume;
        // onReceivedError sets it again if this load fails as well.
        isLoadingError = false
        webView?.loadUrl(websiteUrl ?: "")
    }

    /**
     * This and hideLoading do nothing when the host is any activity other than
     * RolletParkingActivity.
     */
    private fun showLoading() {
        (activity as? RolletParkingActivity)?.showLoading()
    }

    private fun hideLoading() {
        (activity as? RolletParkingActivity)?.hideLoading()
    }
}
