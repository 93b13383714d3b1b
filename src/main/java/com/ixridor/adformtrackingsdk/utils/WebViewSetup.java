/*
 * Applies a WebView data directory suffix when one is given, and logs rather than throws when
 * WebView is already in use.
 */
package com.ixridor.adformtrackingsdk.utils;

import android.content.Context;
import android.webkit.WebView;

/* The tracking SDK's class of the same name, missing from the tree, written from its callers. */

/**
 * Prepares WebView use before the tracking web view is created: a non-null suffix sets the
 * WebView data directory suffix (only allowed once per process, before any WebView exists).
 */
public final class WebViewSetup {

    private WebViewSetup() {
    }

    public static void prepare(Context context, String dataDirectorySuffix) {
        if (dataDirectorySuffix != null) {
            try {
                WebView.setDataDirectorySuffix(dataDirectorySuffix);
            } catch (IllegalStateException e) {
                AppLogger.error("WebView already initialized", e);
            }
        }
    }
}
