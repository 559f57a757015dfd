/*
 * Wraps an osmdroid MapView that its Builder configures once: tile source, touch control, starting
 * zoom and centre, and a move listener. The driver marker, the route lines and the marker set are
 * kept in their own fields as well as in the map's overlays, so each can be changed without
 * touching the others, and fitToBounds reads them to frame the view. Every change invalidates the
 * map.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import org.osmdroid.config.Configuration
import org.osmdroid.events.MapListener as OsmMapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase
import org.osmdroid.tileprovider.tilesource.XYTileSource
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.util.MapTileIndex
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import ru.aldera.hivetaxidriverapp.ribs.maps.models.MapMarker
import ru.aldera.hivetaxidriverapp.ribs.maps.models.RoutePolyline

/**
 * The app's map over osmdroid's MapView: markers, route lines in their colours, the driver's
 * location, camera moves and fitting all in view. Tiles come from the map params' server, in
 * Yandex's x/y/z query form in Yandex mode; without a server no tile is fetched.
 */
@SuppressLint("ViewConstructor")
class CommonMapView private constructor(context: Context, builder: Builder) : FrameLayout(context) {
    /** Hears the user moving the map. */
    interface MapListener {
        fun onMapMoved() {}
    }

    val map = MapView(context)
    private val routes = mutableListOf<Polyline>()
    private val markers = mutableListOf<Marker>()
    private var driver: Marker? = null

    init {
        // osmdroid sends this user agent with tile requests; it goes on the shared configuration
        // before a tile source is chosen.
        Configuration.getInstance().userAgentValue = context.packageName
        val tiles = builder.mapParams
        when {
            // With no tile server, network tile loading is switched off.
            tiles == null -> map.setUseDataConnection(false)
            // With yandexMode set, tiles at zooms 0 to 19, 256 pixels square, take x, y and z as
            // query parameters: base B with x 3, y 5 and zoom 4 gives B?x=3&y=5&z=4.
            builder.yandexMode -> map.setTileSource(object : OnlineTileSourceBase(builder.mapType, 0, 19, 256, "", arrayOf(tiles)) {
                override fun getTileURLString(index: Long) = baseUrl +
                    "?x=${MapTileIndex.getX(index)}&y=${MapTileIndex.getY(index)}&z=${MapTileIndex.getZoom(index)}"
            })
            else -> map.setTileSource(XYTileSource(builder.mapType, 0, 19, 256, ".png", arrayOf(tiles)))
        }
        map.setMultiTouchControls(builder.interactive)
        map.controller.setZoom(DEFAULT_ZOOM)
        builder.startLocation?.let { moveCamera(it) }
        // The listener is added after the start move; both handlers report every scroll and zoom
        // and return true.
        builder.listener?.let { listener ->
            map.addMapListener(object : OsmMapListener {
                override fun onScroll(event: ScrollEvent?): Boolean = true.also { listener.onMapMoved() }

                override fun onZoom(event: ZoomEvent?): Boolean = true.also { listener.onMapMoved() }
            })
        }
        addView(map, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun LatLng.point() = GeoPoint(latitude, longitude)

    fun moveCamera(location: LatLng) = map.controller.setCenter(location.point())

    fun showDriverLocation(location: LatLng) {
        val marker = driver ?: Marker(map).also {
            driver = it
            map.overlays.add(it)
        }
        marker.position = location.point()
        map.invalidate()
    }

    fun hideDriverLocation() {
        driver?.let { map.overlays.remove(it) }
        driver = null
        map.invalidate()
    }

    fun addRoute(route: RoutePolyline) {
        val line = Polyline(map)
        line.setPoints(route.points.map { it.point() })
        line.outlinePaint.color = ContextCompat.getColor(context, route.color)
        // Routes add up: each call adds a line and keeps it in routes so that fitToBounds can
        // include its points.
        routes.add(line)
        map.overlays.add(line)
        map.invalidate()
    }

    fun setMarkers(list: List<MapMarker>) {
        // Only the previous markers leave the overlays, so routes and the driver marker stay; an
        // empty list simply clears the markers.
        map.overlays.removeAll(markers)
        markers.clear()
        list.forEach { item ->
            markers.add(Marker(map).apply {
                title = item.title
                position = item.position.point()
            })
        }
        map.overlays.addAll(markers)
        map.invalidate()
    }

    /** Zooms to show every marker and route point, once the map has its size. */
    fun fitToBounds() {
        // Before the first layout the map has no size to fit into, so the call waits for that
        // layout and runs again.
        if (!map.isLayoutOccurred) return map.addOnFirstLayoutListener { _, _, _, _, _ -> fitToBounds() }
        val points = markers.map { it.position } + routes.flatMap { it.actualPoints }
        // The driver marker is not counted. One point or none gives no box to fit, and nothing
        // changes. Scaling by 1.2 widens the box by a fifth, so a span of 0.010 degrees becomes
        // 0.012.
        if (points.size > 1) map.zoomToBoundingBox(BoundingBox.fromGeoPoints(points).increaseByScale(BOUNDS_MARGIN), false)
    }

    /**
     * Collects options through chained setters; the fields can be read but are set only through
     * those setters, and mapType names the tile source.
     */
    class Builder(val mapType: String) {
        var mapParams: String? = null
            private set
        var yandexMode = false
            private set
        var startLocation: LatLng? = null
            private set
        var interactive = false
            private set
        var listener: MapListener? = null
            private set

        fun setMapParams(params: String?) = apply { mapParams = params }

        fun setYandexMode(yandex: Boolean) = apply { yandexMode = yandex }

        fun setStartLocation(location: LatLng) = apply { startLocation = location }

        fun setInteractive(interactive: Boolean) = apply { this.interactive = interactive }

        fun setListener(listener: MapListener) = apply { this.listener = listener }

        fun build(context: Context) = CommonMapView(context, this)
    }

    companion object {
        private const val DEFAULT_ZOOM = 15.0
        private const val BOUNDS_MARGIN = 1.2f
    }
}
