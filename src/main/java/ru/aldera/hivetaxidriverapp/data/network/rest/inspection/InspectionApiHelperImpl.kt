/*
 * Turns each named photo into a multipart form part, sends them all in one request, and reports
 * whether the server replied with a 2xx code.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.inspection

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class InspectionApiHelperImpl(private val api: InspectionApi) : InspectionApiHelper {
    override suspend fun sendPhotos(price: Long, photos: Map<String, ByteArray>): Boolean {
        val parts = photos.map { (name, bytes) ->
            MultipartBody.Part.createFormData(name, "$name.jpg", bytes.toRequestBody("image/jpeg".toMediaType()))
        }
        // A non-2xx reply gives false, while a failed connection throws out of the call.
        return api.sendPhotos(price, parts).isSuccessful
    }
}
