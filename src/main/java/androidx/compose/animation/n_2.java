package androidx.compose.animation;

/**
 * Shrunk-name helper of SunTimes: the minutes of a fractional hour, rounded by the given half.
 */
public final class n_2 {
    private n_2() {
    }

    public static double a(double hours, int wholeHours, double minutesPerHour, double half) {
        return (hours - wholeHours) * minutesPerHour + half;
    }
}
