package app.network;

import android.util.Log;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import n.h.i_2;
import n.l.c.h_2;

import o.b0;
import o.c0;
import o.g0;
import o.h0;
import o.j0;
import o.m0.g.g_2;
import o.u;
import o.v;
import o.w;
import o.x;
import o.y;

import p.e;

/**
 * Logs each request and response under the "HttpLog" tag at error level, and sends on a request
 * whose User-Agent is replaced with "TEST".
 */
public class LoggingInterceptor implements x {


    /**
     * Callers making use of this interceptor will be able to see what kind of request is being made.
     */
    @Override
    public h0 a(x.a chain) {
        Map emptyTags = i_2.e;
        g_2 realChain = (g_2) chain;


        c0 requestOld = realChain.f;

        // Rebuild the request with the User-Agent header replaced
        new LinkedHashMap<>();
        w url = requestOld.b;
        String method = requestOld.c_3;
        g0 body = requestOld.e_3;
        Map tags;
        if (requestOld.f.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = new LinkedHashMap<>(requestOld.f);
        }
        v.a headersBuilder = requestOld.d_4.c();
        h_2.f("User-Agent", "name");
        h_2.f("TEST", "value");
        h_2.f("User-Agent", "name");
        h_2.f("TEST", "value");
        v.b headerOld = v.f;
        headerOld.a("User-Agent");
        headerOld.b("TEST", "User-Agent");
        // Removes every existing User-Agent header first, so the request carries exactly one.
        headersBuilder.d("User-Agent");
        headersBuilder.b("User-Agent", "TEST");
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        v headers = headersBuilder.c();
        byte[] emptyBytes = o.m0.c.a_4;
        Map immutableTags;
        if (tags.isEmpty()) {
            immutableTags = emptyTags;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        c0 request = new c0(url, method, headers, body, immutableTags);


        // Timing starts before the request body is logged, so the reported milliseconds include
        // that logging.
        long startTime = System.nanoTime();
        String beforeRequest = String.format("Sending request %s on %s%n%s", realChain.f.b, realChain.a(), realChain.f.d_4);
        StringBuilder logMessage = new StringBuilder();
        logMessage.append("\n" + beforeRequest + "\n");

        String requestBody = "did not work";
        try {
            // Copy of the original request, only used to read its body
            new LinkedHashMap<>();
            w copyUrl = requestOld.b;
            String copyMethod = requestOld.c_3;
            g0 copyBody = requestOld.e_3;
            Map copyTags;
            if (requestOld.f.isEmpty()) {
                copyTags = new LinkedHashMap<>();
            } else {
                copyTags = new LinkedHashMap<>(requestOld.f);
            }
            v.a copyHeadersBuilder = requestOld.d_4.c();
            if (copyUrl == null) {
                throw new IllegalStateException("url == null");
            }
            v copyHeaders = copyHeadersBuilder.c();
            Map copyImmutableTags = emptyTags;
            if (!copyTags.isEmpty()) {
                copyImmutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(copyTags));
            }
            c0 copy = new c0(copyUrl, copyMethod, copyHeaders, copyBody, copyImmutableTags);
            e buffer = new e();
            copy.e_3.c(buffer);
            requestBody = buffer.W();

        } catch (Exception ignored) {
        }
        logMessage.append(requestBody);
        Log.e("HttpLog", "request\n" + String.valueOf(logMessage.toString()));


        h0 response = realChain.c(request);
        long endTime = System.nanoTime();


        // Nanoseconds are divided by 1,000,000 for milliseconds. For example, 2,500,000 ns is
        // logged as 2.5ms.
        String responseLog = String.format("Received response for %s in %.1fms%n%s", response.e.b, (double) (endTime - startTime) / 1000000.0D, response.j);
        // Reading the whole body consumes it, so the response returned below must carry a new
        // body.
        String bodyString = response.k.o();

        Log.e("HttpLog", "RESPONSE: " + String.valueOf(responseLog + "\n" + bodyString));

        // The body has been consumed, so the response is rebuilt with a copy of it
        c0 responseRequest = response.e;
        b0 protocol = response.f;
        int code = response.h;
        String message = response.g;
        u handshake = response.i_3;
        v.a responseHeadersBuilder = response.j.c();
        h0 networkResponse = response.l;
        h0 cacheResponse = response.m;
        h0 priorResponse = response.n_3;
        long sentRequestAt = response.o;
        long receivedResponseAt = response.p;
        o.m0.f.c exchange = response.q;
        y contentType = response.k.h();
        // Uses the default charset when the response has no content type.
        Charset charset = n.q.a.a;
        if (contentType != null) {
            Pattern mediaTypePattern = y.d;
            try {
                String charsetName = contentType.c;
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
                charset = n.q.a.a;
                y.a mediaTypeCompanion = y.f;
                contentType = y.a.b(contentType + "; charset=utf-8");
            }
        }
        e content = new e();
        // The body is re-encoded from the decoded string, so its length is taken from the new
        // buffer and may differ from the original byte count.
        content.h0(bodyString, 0, bodyString.length(), charset);
        long contentLength = content.f;
        j0 newBody = new j0(content, contentType, contentLength);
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
        v responseHeaders = responseHeadersBuilder.c();
        return new h0(responseRequest, protocol, message, code, handshake, responseHeaders, newBody, networkResponse,
                cacheResponse, priorResponse, sentRequestAt, receivedResponseAt, exchange);
    }
}
