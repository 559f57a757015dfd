/*
 * One shared Logger writes debug lines under its current tag. The tag is volatile, so every thread
 * sees the latest one. String.format runs only when arguments are given, so "50%" alone is logged
 * as is.
 */
package logging;

import android.util.Log;

/**
 * The app's log: a tag for the next lines, then formatted messages.
 */
public final class AppLog {
    public static final Logger LOGGER = new Logger();

    private AppLog() {
    }

    public static final class Logger {
        private volatile String tag = "HiveTaxi";

        public void tag(String tag) {
            this.tag = tag;
        }

        public void log(String format, Object... args) {
            Log.d(tag, args.length == 0 ? format : String.format(format, args));
        }
    }
}
