// Plain stand-in for the Facebook SDK's CallbackManager (sign-in with Facebook cannot run here): the key
// LoginManager.registerCallback keeps the login callback under.
package com.facebook;

public interface CallbackManager {

    class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
