/*
 * Tests PolygonIndex with polygons and conditions that Gson parses from server-shaped JSON.
 * loadPolygons takes the polygons. findPolygonId(lat, lng, conditions) returns the id of the
 * condition whose polygon contains the point, preferring the lower priority, or 0 when no polygon
 * qualifies.
 */
package app.geofence

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_GeometryConditions
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_GeometryRequestResult

class PolygonIndexTest {
    private val gson = Gson()

    /** A square polygon as the server sends it: one ring of [lng, lat] points. */
    private fun square(polygonId: Long, priority: Int, lat: Double, lng: Double, size: Double) =
        gson.fromJson(
            """{"properties":{"polygonId":$polygonId,"priority":$priority},"geometry":{"coordinates":[[
                [$lng,$lat],[${lng + size},$lat],[${lng + size},${lat + size}],[$lng,${lat + size}]]]}}""",
            WS_GeometryRequestResult::class.java
        )

    /**
     * Each pair is (polygonId, id): the polygon that a condition belongs to, and the id that
     * findPolygonId returns for it.
     */
    private fun conditions(vararg pairs: Pair<Long, Long>): Array<WS_GeometryConditions> =
        gson.fromJson(
            pairs.joinToString(",", "[", "]") { """{"props":{"polygonId":${it.first},"id":${it.second}}}""" },
            Array<WS_GeometryConditions>::class.java
        )

    @Test
    fun findsTheConditionOfTheContainingPolygon() {
        val index = PolygonIndex()
        index.loadPolygons(listOf(square(7, 10, 55.0, 37.0, 1.0), square(8, 10, 50.0, 30.0, 1.0)))

        // square(7, 10, 55.0, 37.0, 1.0) spans lat 55 to 56 and lng 37 to 38, so the point 55.5,
        // 37.5 lies only in polygon 7.
        assertEquals(70L, index.findPolygonId(55.5f, 37.5f, conditions(7L to 70L, 8L to 80L)))
        assertEquals(80L, index.findPolygonId(50.5f, 30.5f, conditions(7L to 70L, 8L to 80L)))
    }

    @Test
    fun lowestPriorityWinsAndEqualPriorityKeepsTheFirst() {
        val index = PolygonIndex()
        index.loadPolygons(
            listOf(square(1, 50, 55.0, 37.0, 2.0), square(2, 5, 55.0, 37.0, 1.0), square(3, 5, 55.0, 37.0, 1.0))
        )

        // All three squares contain 55.5, 37.5. Priority 5 beats 50, and of the tied polygons 2
        // and 3 the one earlier in the conditions array wins, as the next line shows by swapping
        // them.
        assertEquals(20L, index.findPolygonId(55.5f, 37.5f, conditions(1L to 10L, 2L to 20L, 3L to 30L)))
        assertEquals(30L, index.findPolygonId(55.5f, 37.5f, conditions(1L to 10L, 3L to 30L, 2L to 20L)))
        // Outside the two small squares only the large one, priority 50, contains the point.
        assertEquals(10L, index.findPolygonId(56.5f, 38.5f, conditions(1L to 10L, 2L to 20L)))
    }

    @Test
    fun noMatchGivesZero() {
        val index = PolygonIndex()
        index.loadPolygons(listOf(square(1, 1000, 55.0, 37.0, 1.0), square(2, 1, 55.0, 37.0, 1.0)))

        // Null conditions give 0 even though a polygon contains the point.
        assertEquals(0L, index.findPolygonId(55.5f, 37.5f, null))
        // Outside every polygon, a polygon that was never loaded, and priority 1000 never win.
        assertEquals(0L, index.findPolygonId(10f, 10f, conditions(2L to 20L)))
        assertEquals(0L, index.findPolygonId(55.5f, 37.5f, conditions(9L to 90L)))
        // Polygon 1 contains the point but has priority 1000, and no other condition is given.
        assertEquals(0L, index.findPolygonId(55.5f, 37.5f, conditions(1L to 10L)))
    }

    @Test
    fun concaveRingExcludesItsNotch() {
        // A U shape: the notch between the arms is inside the bounding box but outside the ring.
        val u = gson.fromJson(
            """{"properties":{"polygonId":4,"priority":1},"geometry":{"coordinates":[[
                [0,0],[3,0],[3,3],[2,3],[2,1],[1,1],[1,3],[0,3]]]}}""",
            WS_GeometryRequestResult::class.java
        )
        val index = PolygonIndex()
        index.loadPolygons(listOf(u))

        // The ring's points are [lng, lat]. The arms span lng 0 to 1 and lng 2 to 3 up to lat 3,
        // and the notch spans lng 1 to 2 above lat 1. So 2.5, 0.5 lies in the left arm, 2.5, 2.5
        // in the right arm, and 2.5, 1.5 in the notch.
        assertEquals(40L, index.findPolygonId(2.5f, 0.5f, conditions(4L to 40L)))
        assertEquals(40L, index.findPolygonId(2.5f, 2.5f, conditions(4L to 40L)))
        assertEquals(0L, index.findPolygonId(2.5f, 1.5f, conditions(4L to 40L)))
    }

    @Test(expected = RuntimeException::class)
    fun ringOfTwoPointsIsRefused() {
        val line = gson.fromJson(
            """{"properties":{"polygonId":5,"priority":1},"geometry":{"coordinates":[[[0,0],[1,1]]]}}""",
            WS_GeometryRequestResult::class.java
        )
        // Any RuntimeException, subclasses included, satisfies the expectation.
        PolygonIndex().loadPolygons(listOf(line))
    }
}
