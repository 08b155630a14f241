/*
 * Covers HttpGetRequest's URL building and one real HTTPS GET. The GET goes to a JDK HttpsServer
 * on loopback, which serves a key pair that keytool makes in a temporary folder. The default
 * SSLSocketFactory of HttpsURLConnection is global, so it is saved at construction, swapped to
 * trust that key, and put back in tearDown after the server stops.
 */
package app.net;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/** Robolectric runs Log; the JDK does the TLS, so Robolectric's Conscrypt provider stays off. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HttpGetRequestTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    HttpsServer server;
    /**
     * Read before any test swaps it, so tearDown can restore the original.
     */
    SSLSocketFactory defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
        // Restored even when a test fails, so later tests do not inherit the trusting factory.
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
    }

    @Test
    public void buildUrlEncodesValuesAndJoinsThem() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("q", "a b&c");
        // A space becomes + and & becomes %26, and "?" joins the base to the first pair.
        assertEquals("https://x/y?q=a+b%26c", HttpGetRequest.buildUrl("https://x/y", params));
        Map<String, String> b = new LinkedHashMap<>();
        b.put("b", "2");
        // A base already ending in & gets no second separator.
        assertEquals("h/p?a=1&b=2", HttpGetRequest.buildUrl("h/p?a=1&", b));
        // A base that already has a query gets & before the new pair.
        assertEquals("h/p?a=1&b=2", HttpGetRequest.buildUrl("h/p?a=1", b));
        b.put("c", null);
        // A null value is written as an empty one, c=.
        assertEquals("h/p?b=2&c=", HttpGetRequest.buildUrl("h/p", b));
        // An empty map is expected to throw NoSuchElementException.
        assertThrows(NoSuchElementException.class, () -> HttpGetRequest.buildUrl("h/p", new HashMap<>()));
    }

    @Test
    public void executeDoesOneHttpsGetWithTheHeaders() throws Exception {
        SSLContext tls = localTls();
        // Port 0 lets the system pick a free port, read back later through getAddress.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        // The handler echoes the method, the URI and the X-Token header, so the body shows exactly
        // what the client sent.
        server.createContext("/crash", exchange -> {
            byte[] body = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("X-Token")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(201, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // HttpsURLConnection connections opened after this trust the test key.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "7 8");
        // The space in "7 8" reaches the server as 7+8.
        HttpGetRequest request = new HttpGetRequest("https://127.0.0.1:" + server.getAddress().getPort() + "/crash", params);
        request.headers.put("X-Token", "abc");
        HttpResponse response = request.execute();
        assertEquals(201, response.code);
        assertEquals("GET /crash?id=7+8 abc", response.body);
    }

    /** A key made for this test alone, trusted by the test's client. */
    SSLContext localTls() throws Exception {
        File store = new File(folder.getRoot(), "local.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "local",
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret")
                .inheritIO().start();
        // A non-zero exit from keytool fails the test before the store is read.
        assertEquals(0, keytool.waitFor());
        // The SUN and SunJSSE providers are named so the JDK's own implementations are used.
        KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, "secret".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance("SunX509", "SunJSSE");
        // The same store serves as the trust store, so the self-signed certificate is trusted.
        trust.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        // A null SecureRandom lets the context use its default source.
        tls.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        return tls;
    }
}
