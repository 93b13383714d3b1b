// Plain stand-in for the Facebook SDK's FacebookCallback (sign-in with Facebook cannot run here).
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
