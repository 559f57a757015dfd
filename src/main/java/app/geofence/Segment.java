/*
 * Directed edge between two points; Polygon reads only start, each edge's end being the next
 * edge's start.
 */
package app.geofence;

final public class Segment {
    private final GeoPoint start;
    private final GeoPoint end;

    Segment(GeoPoint start, GeoPoint end) {
        this.start = start;
        this.end = end;
    }

    public final GeoPoint getStart() {
        return start;
    }

    @Override
    public final String toString() {
        return String.format("%s-%s", start.toString(), end.toString());
    }
}
