package app.network;

import i.i.d.i_2;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import n.l.c.h_2;

import o.a0;
import o.w;

import r.c0;
import r.d0;
import r.e;
import r.k_2;
import r.u;
import r.y;

/**
 * Single shared instance. Each call to create() builds a new HTTP client and replaces client, so
 * earlier services keep their own client.
 */
public class RetrofitClient {

    public static final RetrofitClient instance = new RetrofitClient();
    public a0 client = null;


    public RetrofitClient() {
    }

    public synchronized static RetrofitClient getInstance() {
        return instance;
    }

    public PiwigoService create() {
        a0.a clientBuilder = new a0.a();
        // Timeouts and interceptors
        TimeUnit unit = TimeUnit.SECONDS;
        h_2.f(unit, "unit");
        // Two 60-second timeouts are set on the client builder.
        clientBuilder.y = o.m0.c.b("timeout", 60L, unit);
        h_2.f(unit, "unit");
        clientBuilder.x = o.m0.c.b("timeout", 60L, unit);
        // Interceptors run in the order they are added: the copy step runs first, then logging
        // sees and changes its result.
        clientBuilder.c_3.add(RequestCopyInterceptor.instance);
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
        h_2.f(loggingInterceptor, "interceptor");
        clientBuilder.c_3.add(loggingInterceptor);
        client = new a0(clientBuilder);

        y platform = y.c;

        List callAdapterFactories = new ArrayList();
        List converterFactories = new ArrayList();
        String baseUrlString = "https://gallery.example/";

        h_2.f(baseUrlString, "$this$toHttpUrl");
        w.a urlBuilder = new w.a();
        urlBuilder.e((w) null, baseUrlString);
        w baseUrl = urlBuilder.b();
        List<String> v = baseUrl.g;
        if (!"".equals(v.get(v.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        } else {
            i_2 gson = new i_2();
            converterFactories.add(new r.i0.a.a(gson));
            a0 callFactory = client;
            Objects.requireNonNull(callFactory, "client == null");

            Executor callbackExecutor = platform.a();
            List callAdapterFactories2 = new ArrayList(callAdapterFactories);
            k_2 executorFactory = new k_2(callbackExecutor);

            Collection executor;
            // On a platform that reports the flag in platform.a, an extra default call adapter and
            // converter are added next to the executor-based ones.
            if (platform.a) {
                executor = Arrays.asList(new e.a[]{r.h_2.a, executorFactory});
            } else {
                executor = Collections.singletonList(executorFactory);
            }
            callAdapterFactories2.addAll(executor);
            List converterFactories2 = new ArrayList(1 + converterFactories.size() + (platform.a ? 1 : 0));
            // The built-in converter comes first, before Gson, so it gets the first chance to
            // handle a type.
            converterFactories2.add(new r.c());
            converterFactories2.addAll(converterFactories);
            converterFactories2.addAll(platform.a ? Collections.singletonList(u.a) : Collections.emptyList());
            d0 retrofit = new d0(callFactory, baseUrl, Collections.unmodifiableList(converterFactories2), Collections.unmodifiableList(callAdapterFactories2), callbackExecutor, false);
            Class serviceClass = PiwigoService.class;
            if (!serviceClass.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            } else {
                // Walks the service interface and every interface it extends. A type parameter on
                // any of them is rejected before the proxy is made.
                Deque queue = new ArrayDeque<>(1);
                queue.add(serviceClass);
                while (true) {
                    while (!queue.isEmpty()) {
                        Class current = (Class) queue.removeFirst();
                        if (current.getTypeParameters().length != 0) {
                            StringBuilder message = new StringBuilder();
                            message.append("Type parameters are unsupported on ").append(current.getName());
                            if (current != serviceClass) {
                                message.append(" which is an interface of ").append(serviceClass.getName());
                            }

                            throw new IllegalArgumentException(message.toString());
                        }

                        Collections.addAll(queue, current.getInterfaces());
                    }

                    // With eager validation on, each abstract, non-static method is parsed now, so
                    // bad annotations fail here instead of on the first call.
                    if (retrofit.g) {
                        y currentPlatform = y.c;
                        Method[] declaredMethods = serviceClass.getDeclaredMethods();

                        Method[] methods = declaredMethods;
                        int count = declaredMethods.length;

                        for (int index = 0; index < count; ++index) {
                            Method method = methods[index];
                            if ((!currentPlatform.a || !method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                                retrofit.b(method);
                            }
                        }
                    }

                    return (PiwigoService) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[]{serviceClass}, new c0(retrofit, serviceClass));
                }
            }
        }
    }


}
