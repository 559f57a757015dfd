/*
 * Keeps polygons keyed by polygon id and, for a location and a set of conditions, picks the
 * condition whose polygon contains the point with the lowest priority. loadPolygons builds each
 * polygon from its first coordinate ring and stores it, replacing any earlier polygon with the
 * same id. findPolygonId returns that condition's props.id, or 0 when nothing matches.
 */
package app.geofence;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_GeometryConditions;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_GeometryRequestResult;

final public class PolygonIndex {
    private final ConcurrentHashMap<Long, Polygon> polygons = new ConcurrentHashMap<>();

    public final long findPolygonId(float lat, float lng, WS_GeometryConditions[] conditions) {
        if (conditions == null)
            return 0;

        ArrayList<Long> polygonIds = new ArrayList<>();
        for (WS_GeometryConditions currentCondition : conditions) {
            polygonIds.add(currentCondition.props.polygonId);
        }

        // Because the test is strict <, a priority of 1000 or more is never chosen. Among equal
        // priorities the first in conditions order wins: priorities 5,3,3 pick the first 3.
        int minPriority = 1000;
        long minPriorityId = 0;
        for (Long polygonId : polygonIds) {
            Polygon polygon = polygons.get(polygonId);
            if (
                polygon != null &&
                polygon.priority < minPriority &&
                polygon.containsPoint(new GeoPoint(lat, lng))
            ) {
                minPriority = polygon.priority;
                minPriorityId = polygonId;
            }
        }
        // 0 doubles as "none found", so a match on polygon id 0 also returns 0.
        if (minPriorityId == 0)
            return 0;

        long propId = 0;
        // If several conditions share the chosen polygon id, the first one's props.id is returned.
        for (WS_GeometryConditions geometryConditions : conditions) {
            if (geometryConditions.props.polygonId == minPriorityId) {
                propId = geometryConditions.props.id;
                break;
            }
        }
        return propId;
    }

    public final void loadPolygons(List<WS_GeometryRequestResult> results) {
        for (WS_GeometryRequestResult polygonDto : results) {
            long polygonId = polygonDto.properties.polygonId;
            Polygon.Builder builder = new Polygon.Builder();
            // Each coordinate is stored as [lng, lat], so the indices are swapped to build
            // GeoPoint(lat, lng) as findPolygonId expects. A ring of fewer than three points makes
            // build() throw. That stops the loop, and polygons already put stay stored.
            for (List<Double> coordinatePoint: polygonDto.geometry.coordinates.get(0)) {
                builder.addPoint(new GeoPoint((float) coordinatePoint.get(1).doubleValue(), (float) coordinatePoint.get(0).doubleValue()));
            }
            Polygon polygon = builder.build();
            polygon.priority = polygonDto.properties.priority;
            polygons.put(polygonId, polygon);
        }
    }
}
