// Plain stand-in for the Facebook SDK's LoginManager (sign-in with Facebook cannot run here):
// logging out forgets the Facebook profile of this device.
package com.facebook.login;

import com.facebook.Profile;

public final class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        Profile.setCurrentProfile(null);
    }
}
