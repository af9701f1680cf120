package app.network;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * Logs each request and response under the "HttpLog" tag at debug level, only when that tag is
 * loggable (off by default), and sends on a request
 * whose User-Agent is replaced with "TEST".
 */
public class LoggingInterceptor implements Interceptor {


    /**
     * Callers making use of this interceptor will be able to see what kind of request is being made.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {


        Request requestOld = chain.request();

        // Rebuild the request with the User-Agent header replaced
        HttpUrl url = requestOld.url();
        Headers.Builder headersBuilder = requestOld.headers().newBuilder();
        // Removes every existing User-Agent header first, so the request carries exactly one.
        headersBuilder.removeAll("User-Agent");
        headersBuilder.add("User-Agent", "TEST");
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Headers headers = headersBuilder.build();
        Request request = requestOld.newBuilder().headers(headers).build();


        // Timing starts before the request body is logged, so the reported milliseconds include
        // that logging.
        long startTime = System.nanoTime();
        String beforeRequest = String.format("Sending request %s on %s%n%s", requestOld.url(), chain.connection(), requestOld.headers());
        StringBuilder logMessage = new StringBuilder();
        logMessage.append("\n" + beforeRequest + "\n");

        String requestBody = "did not work";
        try {
            // Copy of the original request, only used to read its body
            Request copy = requestOld.newBuilder().build();
            Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            requestBody = buffer.readUtf8();

        } catch (Exception ignored) {
        }
        logMessage.append(requestBody);
        // Headers and bodies can carry credentials, so they reach the log only when "HttpLog" is
        // loggable at debug level.
        if (Log.isLoggable("HttpLog", Log.DEBUG))
            Log.d("HttpLog", "request\n" + logMessage);


        Response response = chain.proceed(request);
        long endTime = System.nanoTime();


        // Nanoseconds are divided by 1,000,000 for milliseconds. For example, 2,500,000 ns is
        // logged as 2.5ms.
        String responseLog = String.format("Received response for %s in %.1fms%n%s", response.request().url(), (endTime - startTime) / 1000000.0D, response.headers());
        // Reading the whole body consumes it, so the response returned below must carry a new
        // body.
        String bodyString = response.body().string();

        if (Log.isLoggable("HttpLog", Log.DEBUG))
            Log.d("HttpLog", "RESPONSE: " + responseLog + "\n" + bodyString);

        // The body has been consumed, so the response is rebuilt with a copy of it
        Request responseRequest = response.request();
        Protocol protocol = response.protocol();
        int code = response.code();
        String message = response.message();
        MediaType contentType = response.body().contentType();
        // Uses the default charset when the response has no content type.
        Charset charset = StandardCharsets.UTF_8;
        if (contentType != null) {
            try {
                String charsetName = contentType.parameter("charset");
                if (charsetName != null) {
                    charset = Charset.forName(charsetName);
                } else {
                    charset = null;
                }
            } catch (IllegalArgumentException ex) {
                charset = null;
            }
            // An unknown or missing charset falls back to the default, and the content type is
            // rewritten to say utf-8.
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
                contentType = MediaType.parse(contentType + "; charset=utf-8");
            }
        }
        Buffer content = new Buffer();
        // The body is re-encoded from the decoded string, so its length is taken from the new
        // buffer and may differ from the original byte count.
        content.writeString(bodyString, 0, bodyString.length(), charset);
        long contentLength = content.size();
        ResponseBody newBody = ResponseBody.create(content, contentType, contentLength);
        // These checks repeat the rules a response needs before it is built: a non-negative code
        // and non-null request, protocol and message.
        if (code < 0) {
            throw new IllegalStateException("code < 0: " + code);
        }
        if (responseRequest == null) {
            throw new IllegalStateException("request == null");
        }
        if (protocol == null) {
            throw new IllegalStateException("protocol == null");
        }
        if (message == null) {
            throw new IllegalStateException("message == null");
        }
        return response.newBuilder().body(newBody).build();
    }
}
