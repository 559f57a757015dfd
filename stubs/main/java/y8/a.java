package y8;

import timber.log.Timber;

/**
 * Stand-in under a shrunk name: Timber's logging front ({@link #a_4}, a {@link a_2} tree), handing
 * on to timber.log.Timber.
 */
public final class a {
    /** Timber's forest: logs through every planted tree. */
    public static final a_2 a_4 = new a_2();

    private a() {
    }

    /** A tree under a shrunk name. */
    public static final class a_2 {
        /** tag: the tag of the next log call */
        public a_2 k(String tag) {
            Timber.tag(tag);
            return this;
        }

        /** d: a debug message */
        public void b(String message, Object... args) {
            Timber.d(message, args);
        }
    }
}
