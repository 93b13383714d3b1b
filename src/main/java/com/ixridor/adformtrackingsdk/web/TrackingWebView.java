package com.ixridor.adformtrackingsdk.web;

import android.content.Context;
import android.webkit.WebView;

/* Stand-in for the tracking SDK class of the same name (not served by any registry), written from its callers. */

/**
 * The WebView whose user agent the SDK reports and uses for its requests.
 */
public class TrackingWebView extends WebView {
    public TrackingWebView(Context context) {
        super(context);
    }
}
