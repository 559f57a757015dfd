/*
 * Holds the driver's profile, id and launch progress per instance, and one country list for the
 * whole process through static accessors that Java can call.
 */
package state

import model.CountriesResponse
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Profile

/**
 * What is known of the driver in this run: the profile and id once the session has authorised
 * (-1 until then), and how far the launch has come.
 */
class DriverState {
    @Volatile
    var profile: WS_Profile? = null

    @Volatile
    var driverId: Long = -1

    var launchState: Int = 0

    companion object {
        /**
         * Held in the companion, so every DriverState shares this list and it survives creating a
         * new instance.
         */
        @Volatile
        private var countryList: List<CountriesResponse.Country>? = null

        @JvmStatic
        fun getCountries(): List<CountriesResponse.Country>? = countryList

        @JvmStatic
        fun setCountries(countries: List<CountriesResponse.Country>?) {
            countryList = countries
        }
    }
}
