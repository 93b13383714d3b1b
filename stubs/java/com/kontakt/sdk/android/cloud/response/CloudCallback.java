// Stand-in for the beacon SDK's class CloudCallback (the beacon SDK is not served),
// written from this project's callers, with only the members they use.
package com.kontakt.sdk.android.cloud.response;

/**
 * Result of an asynchronous cloud call.
 */
public interface CloudCallback<T> {
    void onSuccess(T response, CloudHeaders headers);

    void onError(CloudError error);
}
