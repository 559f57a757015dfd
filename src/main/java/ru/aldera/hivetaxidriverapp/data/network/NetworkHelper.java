/*
 * Builds the OkHttp pieces the REST clients share: a signing interceptor, a fixed-header
 * interceptor, a basic logger, and a TLS socket factory over the platform's default trust store.
 * The signing interceptor rebuilds the signed text from each request and passes it to hmac, so
 * every request carries its own timestamp and signature.
 */
package ru.aldera.hivetaxidriverapp.data.network;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import ru.aldera.hivetaxidriverapp.App;

/**
 * Interceptors and TLS pieces shared by the REST clients of ApiProviderImpl.
 */
public final class NetworkHelper {
    private NetworkHelper() {
    }

    /**
     * Signs each request for the driver: X-Driver-Id, X-Timestamp and X-Signature, the hex
     * HMAC-SHA256 under the driver's key of "METHOD path?query timestamp".
     */
    public static Interceptor createHmacHeaderInterceptor(String id, String key) {
        return chain -> {
            Request request = chain.request();
            // Counts in seconds, not milliseconds: 12345678 ms becomes "12345".
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String query = request.url().encodedQuery();
            // Signs the encoded path and query as they are sent: a GET of /api/x?a=1 at 12345
            // signs "GET /api/x?a=1 12345", and a request with no query gets no "?".
            String signed = request.method() + " " + request.url().encodedPath()
                + (query == null ? "" : "?" + query) + " " + timestamp;
            // header() replaces any existing value, so each of the three headers appears once.
            return chain.proceed(request.newBuilder()
                .header("X-Driver-Id", id)
                .header("X-Timestamp", timestamp)
                .header("X-Signature", hmac(key, signed))
                .build());
        };
    }

    public static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                // Each byte becomes two lower-case hex digits with leading zeros kept, and
                // negative bytes print unsigned, so -1 gives "ff". A 32-byte SHA-256 MAC gives 64
                // characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a rejected key becomes an unchecked exception, which fails
            // the request from inside the interceptor.
            throw new IllegalStateException(e);
        }
    }

    /** JSON and the organization (this app's package) on every request. */
    public static Interceptor createHeaderInterceptor() {
        // The package name is read once, when the interceptor is built, and reused for every
        // request.
        String organization = App.instance.getPackageName();
        return chain -> chain.proceed(chain.request().newBuilder()
            .header("Accept", "application/json")
            .header("X-Organization", organization)
            .build());
    }

    public static Interceptor createLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request and response lines, not headers or bodies, so the signature
        // headers stay out of the log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return interceptor;
    }

    /** The platform's trust store. */
    public static X509TrustManager createTrustManager() throws NoSuchAlgorithmException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        try {
            // A null KeyStore makes the factory use the platform's default trust anchors.
            factory.init((KeyStore) null);
        } catch (java.security.KeyStoreException e) {
            // Wraps a key store error into the one checked exception the method declares.
            throw new NoSuchAlgorithmException(e);
        }
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new NoSuchAlgorithmException("no X509TrustManager");
    }

    public static SSLSocketFactory getSslSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Passes no key managers and the default random source, so only certificate checking is
        // set, through createTrustManager.
        context.init(null, new TrustManager[]{createTrustManager()}, null);
        return context.getSocketFactory();
    }
}
