// Plain stand-in for the Facebook SDK's LoginManager (sign-in with Facebook cannot run here): a login
// signs in the one Facebook account of this device at once (no login screen), always with the same
// token, sets its Profile and answers the callback registered for the CallbackManager; logging out
// forgets the Facebook profile of this device.
package com.facebook.login;

import androidx.activity.result.ActivityResultRegistryOwner;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

public final class LoginManager {

    /** The Facebook account signed in on this device. */
    private static final String DEVICE_USER_ID = "100000000000001";
    private static final String DEVICE_TOKEN = "EAAB" + DEVICE_USER_ID;

    private static final LoginManager INSTANCE = new LoginManager();

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    /**
     * Permissions and the owner are ignored, and the callback is answered before logIn returns;
     * the SDK answers only once its login activity has delivered a result.
     */
    public void logIn(ActivityResultRegistryOwner activityResultRegistryOwner, CallbackManager callbackManager,
            Collection<String> permissions) {
        AccessToken token = new AccessToken(DEVICE_TOKEN);
        Profile.setCurrentProfile(new Profile(DEVICE_USER_ID));
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        if (callback != null) {
            callback.onSuccess(new LoginResult(token));
        }
    }

    public void logOut() {
        Profile.setCurrentProfile(null);
    }
}
