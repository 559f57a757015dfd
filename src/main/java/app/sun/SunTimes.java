/*
 * Computes an approximate sunrise and sunset for the current day in a single constructor pass and
 * keeps them in two final fields. If either coordinate is null, a fallback city chosen from the
 * default calendar's zone offset supplies them. Only the zone offset enters; daylight saving time
 * is not added. The loop runs the same solar calculation twice, once for sunrise and once for
 * sunset. The two runs differ only in the starting time guess and in how the hour angle is taken.
 */
package app.sun;

import java.util.Calendar;

/**
 * Computes today's sunrise and sunset for a location. Each result is hours times 100 plus
 * minutes, from the time rounded to the minute.
 */
public final class SunTimes {

    public final int sunrise;
    public final int sunset;

    private final int dayOfYear;
    private double latitudeRad = 0.0174533;
    private double longitudeRad = 0.0174533;
    private double timeZoneOffsetRad = 0.261799;

    public SunTimes(Double lat, Double lng) {
        Calendar c = Calendar.getInstance();
        // ZONE_OFFSET is in milliseconds, and dividing by 100000 then 36 gives hours, truncated
        // toward zero. For example, +5:30 gives 19,800,000 ms, which is 5.5 h and then 5.
        int timezoneOffsetCalc = (int) (c.get(Calendar.ZONE_OFFSET) / 100000.0 / 36.0);

        int cityCode;
        double longitude;
        double latitude;
        if (lat != null && lng != null) {
            latitude = lat;
            longitude = lng;
        } else {
            // Without coordinates, fall back to a location picked by the UTC offset
            switch (timezoneOffsetCalc) {
                // Offsets 0..13 index codes() directly, -1..-13 map to indices 14..26, and any
                // other offset falls back to index 0.
                case 13:
                case 12:
                case 11:
                case 10:
                case 9:
                case 8:
                case 7:
                case 6:
                case 5:
                case 4:
                case 3:
                case 2:
                case 1:
                case 0:
                    cityCode = TimeZoneCities.codes()[timezoneOffsetCalc];
                    break;
                case -1:
                    cityCode = TimeZoneCities.codes()[14];
                    break;
                case -2:
                    cityCode = TimeZoneCities.codes()[15];
                    break;
                case -3:
                    cityCode = TimeZoneCities.codes()[16];
                    break;
                case -4:
                    cityCode = TimeZoneCities.codes()[17];
                    break;
                case -5:
                    cityCode = TimeZoneCities.codes()[18];
                    break;
                case -6:
                    cityCode = TimeZoneCities.codes()[19];
                    break;
                case -7:
                    cityCode = TimeZoneCities.codes()[20];
                    break;
                case -8:
                    cityCode = TimeZoneCities.codes()[21];
                    break;
                case -9:
                    cityCode = TimeZoneCities.codes()[22];
                    break;
                case -10:
                    cityCode = TimeZoneCities.codes()[23];
                    break;
                case -11:
                    cityCode = TimeZoneCities.codes()[24];
                    break;
                case -12:
                    cityCode = TimeZoneCities.codes()[25];
                    break;
                case -13:
                    cityCode = TimeZoneCities.codes()[26];
                    break;
                default:
                    cityCode = TimeZoneCities.codes()[0];
                    break;
            }
            latitude = TimeZoneCities.latitude(cityCode);
            longitude = TimeZoneCities.longitude(cityCode);
        }

        dayOfYear = c.get(Calendar.DAY_OF_YEAR);
        latitudeRad *= latitude;
        longitudeRad *= longitude;
        timeZoneOffsetRad *= timezoneOffsetCalc;

        // i == 0 computes sunrise, i == 1 sunset
        double t, M, L, tanA, RA, sinDec, cosDec, cosH, H;
        int sunriseValue = 0;
        int sunsetValue = 0;
        for (int i = 0; i < 2; i++) {
            switch (i) {
                case 0:
                    // π/2 or 3π/2 over 2π gives a 6:00 or 18:00 first guess as a fraction of the
                    // day, shifted by longitude and added to the day number.
                    t = (1.5708 - longitudeRad) / 6.28319 + dayOfYear;
                    break;
                default:
                    t = (4.71239 - longitudeRad) / 6.28319 + dayOfYear;
                    break;
            }
            M = 0.017202D * t - 0.0574039;
            double centerTerm = M + 0.0334405 * Math.sin(M);
            L = Math.sin(M * 2.0) * 0.000349066 + 4.93289 + centerTerm;
            // Brings L into [0, 2π).
            while (L < 0.0D)
                L += 6.28319;
            while (L >= 6.28319D)
                L -= 6.28319D;

            if (L / 1.5708D - (int) (L / 1.5708D) == 0.0D)
                L += 4.84814e-06;
            tanA = Math.sin(L) / Math.cos(L) * 0.91746D;
            RA = Math.atan2(tanA, 1.0D);
            // atan2(tanA, 1) lies in (-π/2, π/2). Adding π or 2π puts RA in the same quadrant as
            // L.
            if (L > 4.71239D)
                RA += 6.28319D;
            else if (L > 1.5708D)
                RA += 3.14159D;
            sinDec = 0.39782D * Math.sin(L);
            sinDec = sinDec / Math.sqrt(1.0D - sinDec * sinDec);
            sinDec = Math.atan2(sinDec, 1.0D);
            cosDec = Math.cos(sinDec);
            sinDec = Math.sin(sinDec);
            cosH = (-0.0145439D - sinDec * Math.sin(latitudeRad)) / (cosDec * Math.cos(latitudeRad));
            // This takes the arcsine of cosH through atan2. When |cosH| > 1 (no sunrise or sunset
            // that day) the sqrt gives NaN, every later step stays NaN, and (int) NaN yields a
            // time of 0.
            cosH = cosH / Math.sqrt(1.0D - cosH * cosH);
            cosH = Math.atan2(cosH, 1.0D);
            switch (i) {
                case 0:
                    H = cosH;
                    // π/2 minus the arcsine gives the arccosine. Sunrise uses 2π minus that
                    // arccosine and sunset uses it as is.
                    cosH = 6.28319D - (1.5708D - H);
                    break;

                default:
                    cosH = 1.5708D - cosH;
                    break;
            }
            double value = cosH + RA - 0.0172028D * t - 1.73364D - longitudeRad;
            // add the time zone shift, then keep adding full turns while negative
            double shift = timeZoneOffsetRad;
            do {
                value += shift;
                shift = 6.28319D;
            } while (value < 0.0D);
            // Together with the loop above, this leaves value in [0, 2π), which is less than one
            // day.
            while (value >= 6.28319D)
                value -= 6.28319D;
            // 24/(2π) turns radians into hours: a value of π gives 12.0 h.
            double hours = 3.81972D * value;
            // The total minutes are rounded first, so 6 h 59.6 min gives 700, never 660.
            int minutes = (int) (hours * 60.0 + 0.5);
            // Packs the time as hours*100 + minutes: 390 minutes gives 6*100 + 30 = 630.
            int time = minutes / 60 * 100 + minutes % 60;
            if (i == 0) {
                sunriseValue = time;
            } else {
                sunsetValue = time;
            }
        }
        sunrise = sunriseValue;
        sunset = sunsetValue;
    }
}
