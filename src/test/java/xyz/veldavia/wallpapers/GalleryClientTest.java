/*
 * Tests the app's Retrofit client over real HTTP: the local Piwigo server from GalleryRule for
 * parsing and HttpLog logging, and a JDK HttpServer for headers and charsets. Each call builds a
 * service with getInstance().create() and runs it synchronously with execute(), so answers and
 * logs are checked without waiting on the main looper.
 */
package xyz.veldavia.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.network.RetrofitClient;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class GalleryClientTest {
    @Rule
    public GalleryRule gallery = new GalleryRule();

    @Test
    public void categoriesFromTheStandInAreParsedAndBothLegsLoggedOnlyWhenEnabled() throws Exception {
        // With the HttpLog tag not loggable, one call must write no log line.
        ShadowLog.clear();
        RetrofitClient.getInstance().create().getCategories().execute();
        assertEquals(0, ShadowLog.getLogsForTag("HttpLog").size());

        // Making the tag loggable at DEBUG must produce two lines for one call: the request, then
        // the response with its body.
        ShadowLog.setLoggable("HttpLog", Log.DEBUG);
        Map<?, ?> body = (Map<?, ?>) RetrofitClient.getInstance().create().getCategories().execute().body();
        List<?> categories = (List<?>) ((Map<?, ?>) body.get("result")).get("categories");
        // The client returns all five albums, with "Nature" last.
        assertEquals(5, categories.size());
        assertEquals("Nature", ((Map<?, ?>) categories.get(4)).get("name"));

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HttpLog");
        assertEquals(2, logs.size());
        assertTrue(logs.get(0).msg.startsWith("request"));
        assertTrue(logs.get(1).msg.startsWith("RESPONSE: ") && logs.get(1).msg.contains("Today's Special"));
    }

    @Test
    public void oneUserAgentTestAndBodyKeepsItsCharsetOrUtf8() throws Exception {
        List<String> userAgents = new ArrayList<>();
        // A one-element array lets the handler lambda see the charset the loop sets for each
        // round.
        Charset[] sent = new Charset[1];
        // Accented text decodes wrongly under the wrong charset; its 204 non-ASCII characters make
        // it 204 bytes longer in UTF-8 than in ISO-8859-1.
        String text = "Caf\u00e9 cr\u00e8me br\u00fbl\u00e9e " + "\u00e0".repeat(200);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            userAgents.addAll(exchange.getRequestHeaders().get("User-Agent"));
            // With sent[0] null the body is UTF-8 and Content-Type names no charset; otherwise the
            // header declares the charset the body was encoded in.
            Charset charset = sent[0] == null ? StandardCharsets.UTF_8 : sent[0];
            byte[] bytes = ("{\"name\":\"" + text + "\"}").getBytes(charset);
            exchange.getResponseHeaders().set("Content-Type",
                    "application/json" + (sent[0] == null ? "" : "; charset=" + charset.name()));
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("gallery.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            // The first round declares ISO-8859-1 and the second declares nothing; both must
            // decode to the same text.
            for (Charset charset : new Charset[] {StandardCharsets.ISO_8859_1, null}) {
                sent[0] = charset;
                userAgents.clear();
                Response<Object> response = RetrofitClient.getInstance().create().getImages().execute();
                // Exactly one User-Agent header per request, with the value TEST.
                assertEquals(List.of("TEST"), userAgents);
                assertEquals(text, ((Map<?, ?>) response.body()).get("name"));
                // With no declared charset the response still reports UTF-8 as its content type's
                // charset.
                assertEquals(charset == null ? StandardCharsets.UTF_8 : charset,
                        response.raw().body().contentType().charset());
            }
        } finally {
            server.stop(0);
        }
    }
}
