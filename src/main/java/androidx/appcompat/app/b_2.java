package androidx.appcompat.app;

/**
 * Shrunk-name helper of SunTimes: the equation-of-centre step, anomaly plus k times the sine of
 * the anomaly.
 */
public final class b_2 {
    private b_2() {
    }

    public static double a(double anomaly, double k, double sineOf) {
        return anomaly + k * Math.sin(sineOf);
    }
}
