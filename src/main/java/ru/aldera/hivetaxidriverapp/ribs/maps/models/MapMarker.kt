package ru.aldera.hivetaxidriverapp.ribs.maps.models

import com.google.android.gms.maps.model.LatLng

/** A labelled point on the map. */
class MapMarker(val title: String, val position: LatLng)
