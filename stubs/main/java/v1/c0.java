package v1;

import android.os.Handler;
import android.os.Looper;

import e1.a0_2;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Stand-in under a shrunk name: Retrofit (built from {@link b_2}), handing on to retrofit2.Retrofit.
 * Callbacks run on the main thread, as Retrofit runs them on an Android runtime.
 */
public final class c0 {
    private final Retrofit retrofit;

    c0(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /** create */
    public <T> T b(Class<T> service) {
        return retrofit.create(service);
    }

    /** Retrofit.Builder under a shrunk name. */
    public static final class b_2 {
        private final Retrofit.Builder builder = new Retrofit.Builder()
            .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command));

        /** addConverterFactory */
        public b_2 a(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        /** baseUrl */
        public b_2 b(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        /** client */
        public b_2 d(a0_2 client) {
            builder.client(client.client);
            return this;
        }

        /** build */
        public c0 c() {
            return new c0(builder.build());
        }
    }
}
