package ru.aldera.hivetaxidriverapp.ribs.maps.models

import com.google.android.gms.maps.model.LatLng

/** A route line and its colour resource. */
class RoutePolyline(val points: List<LatLng>, val color: Int)
