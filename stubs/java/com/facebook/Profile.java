// Plain stand-in for the Facebook SDK's Profile (sign-in with Facebook cannot run here): holds the
// profile of the account signed in with Facebook on this device, none until one is set.
package com.facebook;

public final class Profile {

    private static Profile currentProfile;

    private final String id;

    public Profile(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }
}
