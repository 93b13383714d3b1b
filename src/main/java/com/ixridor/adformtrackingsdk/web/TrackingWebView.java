/*
 * A WebView subclass that adds nothing; BaseTrackingService receives one through its constructor.
 */
package com.ixridor.adformtrackingsdk.web;

import android.content.Context;
import android.webkit.WebView;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * The WebView whose user agent the SDK reports and uses for its requests.
 */
public class TrackingWebView extends WebView {
    public TrackingWebView(Context context) {
        super(context);
    }
}
