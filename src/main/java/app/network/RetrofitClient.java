/*
 * Builds the gallery web service: an OkHttp client with 60-second timeouts and two interceptors,
 * then Retrofit on a base URL from the "gallery.url" system property, which must end in a slash.
 * Before creating the service proxy, it walks the service interface and each interface it extends,
 * and it rejects any that has type parameters. Each create() call builds a new OkHttp client and
 * stores it in the client field.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class RetrofitClient {

    public static final RetrofitClient instance = new RetrofitClient();
    /**
     * Null until create() runs; each later create() replaces it with the client it has just built.
     */
    public OkHttpClient client = null;


    public RetrofitClient() {
    }

    public synchronized static RetrofitClient getInstance() {
        return instance;
    }

    public PiwigoService create() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Timeouts and interceptors
        TimeUnit unit = TimeUnit.SECONDS;
        clientBuilder.readTimeout(60L, unit);
        clientBuilder.connectTimeout(60L, unit);
        // Application interceptors run in the order they are added, so the request copy happens
        // before logging sees the request.
        clientBuilder.addInterceptor(RequestCopyInterceptor.instance);
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
        clientBuilder.addInterceptor(loggingInterceptor);
        client = clientBuilder.build();

        // Falls back to the default host when the property is unset.
        String baseUrlString = System.getProperty("gallery.url", "https://gallery.example/");

        HttpUrl baseUrl = HttpUrl.get(baseUrlString);
        List<String> v = baseUrl.pathSegments();
        if (!"".equals(v.get(v.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        } else {
            Gson gson = new Gson();
            // The built-in converter comes first, before Gson, so it gets the first chance to
            // handle a type.
            // Callbacks run on the main thread, as Retrofit does on a device.
            Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(client).callbackExecutor(new Handler(Looper.getMainLooper())::post).addConverterFactory(new GsonConverterFactory(gson)).build();
            Class serviceClass = PiwigoService.class;
            if (!serviceClass.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            } else {
                // Breadth-first walk that starts at the service interface and queues each one's
                // super-interfaces, so type parameters anywhere in the hierarchy are caught.
                Deque queue = new ArrayDeque<>(1);
                queue.add(serviceClass);
                // Runs only once, because the inner loop drains the queue and the return follows.
                while (true) {
                    while (!queue.isEmpty()) {
                        Class current = (Class) queue.removeFirst();
                        if (current.getTypeParameters().length != 0) {
                            StringBuilder message = new StringBuilder();
                            message.append("Type parameters are unsupported on ").append(current.getName());
                            // The parent interface is named only when the failing type was reached
                            // through inheritance.
                            if (current != serviceClass) {
                                message.append(" which is an interface of ").append(serviceClass.getName());
                            }

                            throw new IllegalArgumentException(message.toString());
                        }

                        Collections.addAll(queue, current.getInterfaces());
                    }

                    return (PiwigoService) retrofit.create(serviceClass);
                }
            }
        }
    }


}
