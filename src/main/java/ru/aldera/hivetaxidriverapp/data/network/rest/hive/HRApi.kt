/*
 * Retrofit turns getCountries into a GET of api/countries, relative to the client's base URL, with
 * the reply parsed into CountriesResponse.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.hive

import model.CountriesResponse
import retrofit2.Call
import retrofit2.http.GET

/**
 * Retrofit service of the local server's public part.
 */
interface HRApi {
    @GET("api/countries")
    fun getCountries(): Call<CountriesResponse>
}
