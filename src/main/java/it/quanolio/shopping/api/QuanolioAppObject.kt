/*
 * Object exposed to a WebView's JavaScript. The page can read the API key, guest id, session and
 * colour map, and can ask the app to start sign-in through a listener supplied at construction.
 */
package it.quanolio.shopping.api

import android.webkit.JavascriptInterface

import com.google.gson.Gson

/**
 * Class to send information to the web page
 */
class QuanolioAppObject(
    private val apiKey: String,
    private val guestId: Int,
    private val session: String?,
    private val colors: Map<String, Any>,
    private val signInListener: OnShouldSignIn
) {
    @JavascriptInterface
    fun getApiKey() = apiKey

    @JavascriptInterface
    fun getGuestId() = guestId

    @JavascriptInterface
    fun getSession() = session

    /**
     * WebView calls JavaScript interface methods on a background thread, so the listener must
     * switch to the main thread before touching UI.
     */
    @JavascriptInterface
    fun shouldSignIn() {
        signInListener.onShouldSignIn()
    }

    /**
     * Serialized on every call with a plain Gson, not the one from createGson.
     */
    @JavascriptInterface
    fun getColors(): String = Gson().toJson(colors)

    fun interface OnShouldSignIn {
        fun onShouldSignIn()
    }
}
