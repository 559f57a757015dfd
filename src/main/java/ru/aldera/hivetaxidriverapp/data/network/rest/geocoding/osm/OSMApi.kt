package ru.aldera.hivetaxidriverapp.data.network.rest.geocoding.osm

/**
 * Retrofit service of OpenStreetMap's geocoder; no file of this app calls it yet.
 */
interface OSMApi
