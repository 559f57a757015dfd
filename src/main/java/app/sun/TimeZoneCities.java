/*
 * Keeps one latitude and longitude pair per whole UTC offset, addressed by 1-based codes in the
 * table's order. A code c up to 14 means offset c - 1, and from 15 on it means offset -(c - 14),
 * so code 19 is UTC-5. codes() lists every valid code, and latitude and longitude read row code -
 * 1.
 */
package app.sun;

/**
 * One city for each whole UTC offset, for SunTimes when the device gives no location. Codes
 * 1..14 stand for UTC+0..+13 and 15..27 for UTC-1..-13, in the order of {@link #codes()};
 * {@link #latitude} gives a code's latitude and {@link #longitude} its longitude.
 */
public final class TimeZoneCities {
    /** Latitude, longitude of each code's city, code 1 first. */
    private static final double[][] CITIES = {
        {51.5074, -0.1278},    // UTC+0  London
        {48.8566, 2.3522},     // UTC+1  Paris
        {30.0444, 31.2357},    // UTC+2  Cairo
        {55.7558, 37.6173},    // UTC+3  Moscow
        {25.2048, 55.2708},    // UTC+4  Dubai
        {41.2995, 69.2401},    // UTC+5  Tashkent
        {23.8103, 90.4125},    // UTC+6  Dhaka
        {13.7563, 100.5018},   // UTC+7  Bangkok
        {39.9042, 116.4074},   // UTC+8  Beijing
        {35.6762, 139.6503},   // UTC+9  Tokyo
        {-33.8688, 151.2093},  // UTC+10 Sydney
        {-22.2711, 166.4416},  // UTC+11 Noumea
        {-36.8485, 174.7633},  // UTC+12 Auckland
        {-21.1394, -175.2049}, // UTC+13 Nuku'alofa
        {14.9330, -23.5133},   // UTC-1  Praia
        {-3.8547, -32.4247},   // UTC-2  Fernando de Noronha
        {-34.6037, -58.3816},  // UTC-3  Buenos Aires
        {10.4806, -66.9036},   // UTC-4  Caracas
        {40.7128, -74.0060},   // UTC-5  New York
        {19.4326, -99.1332},   // UTC-6  Mexico City
        {39.7392, -104.9903},  // UTC-7  Denver
        {34.0522, -118.2437},  // UTC-8  Los Angeles
        {61.2181, -149.9003},  // UTC-9  Anchorage
        {21.3069, -157.8583},  // UTC-10 Honolulu
        {-14.2756, -170.7020}, // UTC-11 Pago Pago
        {0.1936, -176.4769},   // UTC-12 Baker Island, the only land at this offset
        {-21.1394, -175.2049}, // UTC-13 no zone has it: Nuku'alofa, whose clock differs by a day
    };

    private TimeZoneCities() {
    }

    /**
     * Builds a fresh array on each call, so changing it affects no other caller; with 27 rows it
     * holds 1..27.
     */
    public static int[] codes() {
        int[] codes = new int[CITIES.length];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    /**
     * Reads row code - 1, column 0: code 4 reads row 3, the UTC+3 city. Code 0, or a code above
     * the row count, throws ArrayIndexOutOfBoundsException.
     */
    public static double latitude(int code) {
        return CITIES[code - 1][0];
    }

    /**
     * Same row as latitude, column 1; every code from codes() is in range.
     */
    public static double longitude(int code) {
        return CITIES[code - 1][1];
    }
}
