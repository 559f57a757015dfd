package w1;

import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in under a shrunk name: Retrofit's Gson converter factory, handing on to
 * retrofit2.converter.gson.GsonConverterFactory.
 */
public final class a {
    private a() {
    }

    /** create() */
    public static GsonConverterFactory c() {
        return GsonConverterFactory.create();
    }
}
