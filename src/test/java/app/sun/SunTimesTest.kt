/*
 * Tests SunTimes, which gives sunrise and sunset as hhmm integers in the default time zone. Each
 * test sets that zone, and restoreZone puts back the zone found when the test class was
 * constructed.
 */
package app.sun

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.TimeZone

class SunTimesTest {
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * Converts hhmm to minutes of the day: 1845 gives 18 * 60 + 45 = 1125.
     */
    private fun minutes(time: Int) = time / 100 * 60 + time % 100

    @Test
    fun sunRisesAboutSixAndSetsAboutEighteenOnTheEquator() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val times = SunTimes(0.0, 0.0)

        // Whatever the day, the equator has about twelve hours of day around noon UTC at
        // longitude 0 (the equation of time moves both by up to a quarter of an hour).
        assertTrue("sunrise ${times.sunrise}", minutes(times.sunrise) in 5 * 60 + 40..6 * 60 + 25)
        assertTrue("sunset ${times.sunset}", minutes(times.sunset) in 17 * 60 + 40..18 * 60 + 25)
        // The minute part must stay below 60, so 0700 is required rather than 0660.
        assertTrue(times.sunrise % 100 < 60 && times.sunset % 100 < 60)
    }

    @Test
    fun minutesCloseToTheHourRoundIntoTheNextHour() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+10:00"))
        // At Sydney's latitude, 15 degrees of longitude move both times through a whole hour, in
        // steps of about 2.4 s: some of them lie in the last half minute before the hour (as
        // Sydney's sunrise of 6 h 59.6 min on 21 June does), whatever today is.
        for (step in 0 until 1500) {
            // Longitudes run from 151.21 down to 136.22 in steps of 0.01 degree.
            val times = SunTimes(-33.87, 151.21 - step / 100.0)
            assertTrue("${times.sunrise} ${times.sunset}", times.sunrise % 100 < 60 && times.sunset % 100 < 60)
        }
    }

    @Test
    fun withoutCoordinatesTheCityOfTheUtcOffsetIsUsed() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"))
        val moscow = SunTimes(55.7558, 37.6173)
        // Only the latitude is missing. The longitude given is the city's own, so this equality
        // cannot show whether that longitude is used.
        val fallback = SunTimes(null, 37.6173)
        assertEquals(moscow.sunrise, fallback.sunrise)
        assertEquals(moscow.sunset, fallback.sunset)

        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"))
        val newYork = SunTimes(40.7128, -74.0060)
        // With both values null, the result equals that of the newYork coordinates under GMT-5.
        val westFallback = SunTimes(null, null)
        assertEquals(newYork.sunrise, westFallback.sunrise)
        assertEquals(newYork.sunset, westFallback.sunset)
    }
}
