/*
 * Current wall-clock time in milliseconds since the epoch, from System.currentTimeMillis.
 */
package ru.aldera.hivetaxidriverapp.utils

/** The time the screens count from. */
object TimeProvider {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}
