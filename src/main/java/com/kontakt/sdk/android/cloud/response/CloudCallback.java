package com.kontakt.sdk.android.cloud.response;

/**
 * Result of an asynchronous cloud call.
 */
public interface CloudCallback<T> {
    void onSuccess(T response, CloudHeaders headers);

    void onError(CloudError error);
}
