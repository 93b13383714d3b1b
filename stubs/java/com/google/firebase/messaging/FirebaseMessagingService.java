// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (com.google.firebase:firebase-
// messaging, served as an AAR, but the push host it talks to is Google's service, not on this host): the
// service to which the push host hands the device's new tokens and the messages it receives. Only the
// members an app overrides.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
