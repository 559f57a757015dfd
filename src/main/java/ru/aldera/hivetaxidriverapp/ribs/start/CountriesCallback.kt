/*
 * Handles the reply to the countries request made by ActivityStart.loadCountriesThenStart. A
 * non-empty list is stored in DriverState and the start flow resumes. An empty or missing body, or
 * a failed call, shows a long toast, finishes the activity and closes the app.
 */
package ru.aldera.hivetaxidriverapp.ribs.start

import android.widget.Toast
import com.hivetaxi.driver.millenium.R
import model.CountriesResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.aldera.hivetaxidriverapp.App
import state.DriverState

class CountriesCallback(private val activity: ActivityStart) : Callback<CountriesResponse> {
        override fun onResponse(
            call: Call<CountriesResponse?>,
            response: Response<CountriesResponse?>
        ) {
            val body = response.body()
            // A null body, a null countries list and an empty list all count as an error.
            if (body != null && body.countries != null && body.countries.size != 0) {
                DriverState.setCountries(body.countries)
                ActivityStart.continueStart(
                    this@CountriesCallback.activity
                )
            } else {
                Toast.makeText(
                    this@CountriesCallback.activity.getApplicationContext(),
                    R.string.load_countries_error_message,
                    Toast.LENGTH_LONG
                ).show()
                this@CountriesCallback.activity.finish()
                App.instance.closeApp()
            }
        }

        /**
         * Network or conversion failures end the same way as an empty reply, only with a different
         * message.
         */
        override fun onFailure(call: Call<CountriesResponse?>, t: Throwable) {
            t.printStackTrace()
            Toast.makeText(
                this@CountriesCallback.activity.getApplicationContext(),
                R.string.act_start_error_get_countries,
                Toast.LENGTH_LONG
            ).show()
            this@CountriesCallback.activity.finish()
            App.instance.closeApp()
        }
    }
