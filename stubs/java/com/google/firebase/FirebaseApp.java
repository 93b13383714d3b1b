// Stand-in for com.google.firebase.FirebaseApp (com.google.firebase:firebase-common, not served here;
// no Google services run on the JVM). Only the member the app calls: initializeApp, which here just
// keeps the context.
package com.google.firebase;

import android.content.Context;

public final class FirebaseApp {

    private static FirebaseApp instance;

    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp(context.getApplicationContext());
        }
        return instance;
    }
}
