/*
 * Lets callers pass photos by name and get back only success or failure, without building
 * multipart parts themselves.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.inspection

/**
 * Sends an inspection's photos (JPEG bytes by photo name); true when the server took them.
 */
interface InspectionApiHelper {
    suspend fun sendPhotos(price: Long, photos: Map<String, ByteArray>): Boolean
}
