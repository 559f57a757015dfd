/*
 * Posts every photo of an inspection to the driver-app inspection path in one request, with the
 * price as a query parameter. Each part is sent as the caller built it, and the caller reads the
 * status from the Response.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.inspection

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit service of the car inspection: the photos of one inspection in one multipart request.
 */
interface InspectionApi {
    @Multipart
    @POST("api/driver-app/1.0/inspection")
    suspend fun sendPhotos(@Query("price") price: Long, @Part photos: List<MultipartBody.Part>): Response<Unit>
}
