package ru.aldera.hivetaxidriverapp.data.network.rest.track

/**
 * Retrofit service of the track upload service; no file of this app calls it yet.
 */
interface TrackApi
