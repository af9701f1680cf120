package app.network;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import n.h.i_2;
import n.l.c.h_2;

import o.c0;
import o.g0;
import o.h0;
import o.m0.g.g_2;
import o.v;
import o.w;
import o.x;

/**
 * Passes on a rebuilt copy of the incoming request.
 */
public final class RequestCopyInterceptor implements x {
    public static final RequestCopyInterceptor instance = new RequestCopyInterceptor();

    @Override
    public final h0 a(x.a chain) {
        g_2 realChain = (g_2) chain;
        c0 request = realChain.f;

        w url = request.b.f().b();
        h_2.f(request, "request");
        new LinkedHashMap();
        String method = request.c_3;
        g0 body = request.e_3;
        Map tags;
        if (request.f.isEmpty()) {
            tags = new LinkedHashMap();
        } else {
            Map requestTags = request.f;
            tags = new LinkedHashMap(requestTags);
        }

        v.a headersBuilder = request.d_4.c();
        h_2.f(url, "url");
        v headers = headersBuilder.c();
        byte[] emptyBytes = o.m0.c.a_4;
        h_2.f(tags, "$this$toImmutableMap");
        Map immutableTags;
        // An empty tag map is replaced by the shared empty map instead of a fresh wrapper. A
        // non-empty one is copied and made unmodifiable.
        if (tags.isEmpty()) {
            immutableTags = i_2.e;
        } else {
            tags = Collections.unmodifiableMap(new LinkedHashMap(tags));
            h_2.b(tags, "Collections.unmodifiableMap(LinkedHashMap(this))");
            immutableTags = tags;
        }

        c0 newRequest = new c0(url, method, headers, body, immutableTags);

        return realChain.c(newRequest);
    }


    public RequestCopyInterceptor() {

    }
}
