package e1;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * Stand-in under a shrunk name: okhttp's OkHttpClient (built from its builder {@link a}), handing
 * on to okhttp3.OkHttpClient.
 */
public final class a0_2 {
    public final OkHttpClient client;

    public a0_2(a builder) {
        client = builder.builder.build();
    }

    /** okhttp's OkHttpClient.Builder under a shrunk name. */
    public static final class a {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        /** connectTimeout */
        public a c(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        /** readTimeout */
        public a d(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        /** protocols */
        public a L(List<b0_2> protocols) {
            List<Protocol> list = new ArrayList<>();
            for (b0_2 protocol : protocols) {
                list.add(protocol.protocol);
            }
            builder.protocols(list);
            return this;
        }

        /** hostnameVerifier */
        public a J(HostnameVerifier verifier) {
            builder.hostnameVerifier(verifier);
            return this;
        }

        /** addInterceptor */
        public a a(Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        /** sslSocketFactory with its trust manager */
        public a M(SSLSocketFactory factory, X509TrustManager trustManager) {
            builder.sslSocketFactory(factory, trustManager);
            return this;
        }
    }
}
