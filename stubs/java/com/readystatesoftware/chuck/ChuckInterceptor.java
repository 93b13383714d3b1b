// Stand-in for Chuck's ChuckInterceptor (com.readystatesoftware.chuck:library): its OkHttp 3 era
// build is not usable here. Only the members the app calls; it records nothing and passes every
// call through unchanged, like Chuck's own no-op variant.
package com.readystatesoftware.chuck;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ChuckInterceptor implements Interceptor {

    public enum Period { ONE_HOUR, ONE_DAY, ONE_WEEK, FOREVER }

    public ChuckInterceptor(Context context) {
    }

    public ChuckInterceptor showNotification(boolean show) {
        return this;
    }

    /**
     * This is ignored here, whereas Chuck itself deletes recorded calls older than the period.
     */
    public ChuckInterceptor retainDataFor(Period period) {
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
