/*
 * Interceptor that rebuilds the request URL and the request from their builders, with nothing
 * changed, before passing it down the chain.
 */
package app.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Passes on a rebuilt copy of the incoming request.
 */
public final class RequestCopyInterceptor implements Interceptor {
    /**
     * Holds no state, so one shared object can serve every client that adds it.
     */
    public static final RequestCopyInterceptor instance = new RequestCopyInterceptor();

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        HttpUrl url = request.url().newBuilder().build();

        Request newRequest = request.newBuilder().url(url).build();

        return chain.proceed(newRequest);
    }


    public RequestCopyInterceptor() {

    }
}
