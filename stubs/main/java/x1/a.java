package x1;

import com.squareup.moshi.Moshi;

import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Stand-in under a shrunk name: Retrofit's Moshi converter factory, handing on to
 * retrofit2.converter.moshi.MoshiConverterFactory.
 */
public final class a {
    private a() {
    }

    /** create(moshi) */
    public static MoshiConverterFactory c(Moshi moshi) {
        return MoshiConverterFactory.create(moshi);
    }
}
