// Plain stand-in for the Facebook SDK's AccessToken (sign-in with Facebook cannot run here): the
// token of the Facebook account signed in on this device.
package com.facebook;

public final class AccessToken {

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
