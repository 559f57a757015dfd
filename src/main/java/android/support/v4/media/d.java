package android.support.v4.media;

/**
 * Shrunk-name helper: a StringBuilder started with the given text.
 */
public final class d {
    private d() {
    }

    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
