/*
 * Tests whether a point lies inside a closed ring of edges. The Builder takes points in order,
 * tracks their bounding box, links each point to the previous one, and build() closes the ring
 * with a last-to-first edge. containsPoint rejects points outside the box, then walks the
 * vertices, counting how often they wind across the positive x axis around the point. A non-zero
 * count means inside. priority is not used here; PolygonIndex sets and reads it.
 */
package app.geofence;

import java.util.ArrayList;
import java.util.List;

final public class Polygon {
    /**
     * Set by PolygonIndex after build(); the lower value wins in findPolygonId.
     */
    int priority;

    private final List<Segment> edges;
    private final Bounds bounds;

    Polygon(ArrayList<Segment> edges, Bounds bounds) {
        this.edges = edges;
        this.bounds = bounds;
    }

    private Polygon() {
        throw new NullPointerException();
    }

    public final boolean containsPoint(GeoPoint point) {
        // Points exactly on the box border count as within and go on to the winding test.
        boolean isWithinBounds = !(
            point.x < bounds.minX ||
            point.x > bounds.maxX ||
            point.y < bounds.minY ||
            point.y > bounds.maxY
        );

        if (isWithinBounds) {
            // Numbers the quadrants around the point counterclockwise: 0 is dx>=0,dy>=0, 1 is
            // dx<0,dy>=0, 2 is both negative, 3 is dx>=0,dy<0.
            int[][] quadrantMap = new int[][]{{0, 1}, {3, 2}};
            if (edges.size() < 3) {
                return false;
            }
            // Starting from the last edge's start makes the first loop step compare the final
            // vertex with the first, closing the ring.
            Segment lastEdge = edges.get(edges.size() - 1);
            float dx = lastEdge.getStart().x - point.x;
            float dy = lastEdge.getStart().y - point.y;
            int prevQuadrant = quadrantMap[dy < 0 ? 1 : 0][dx < 0 ? 1 : 0];
            int crossings = 0;

            for (Segment edge : edges) {
                float currentDx = edge.getStart().x - point.x;
                float currentDy = edge.getStart().y - point.y;

                int currentQuadrant = quadrantMap[currentDy < 0 ? 1 : 0][currentDx < 0 ? 1 : 0];
                // A shift of ±1 crosses no axis that matters. -3 (3 to 0) crosses the positive x
                // axis counterclockwise and +3 crosses it clockwise. For a square around the point
                // the quadrants go 3 to 0,1,2,3, giving shifts -3,1,1,1 and crossings 1.
                int quadrantShift = currentQuadrant - prevQuadrant;

                // count passes across the positive x axis around the point
                switch (quadrantShift) {
                    case -3:
                        ++crossings;
                        break;
                    case 3:
                        --crossings;
                        break;
                    case -2:
                        // The cross product of the previous and current vectors decides a ±2 jump.
                        // A value >= 0 is a counterclockwise turn, which passes through quadrant 3
                        // to 0 and counts +1. In the +2 case a clockwise turn counts -1.
                        if (dx * currentDy >= dy * currentDx) {
                            ++crossings;
                        }
                        break;
                    case 2:
                        if (!(dx * currentDy >= dy * currentDx)) {
                            --crossings;
                        }
                        break;
                }
                dy = currentDy;
                dx = currentDx;
                prevQuadrant = currentQuadrant;
            }
            // Any non-zero count is inside, so a ring that wraps the point twice also gives true.
            return crossings != 0;
        }
        return false;
    }

    /**
     * The infinite starting values are always overwritten, since the Builder sets all four fields
     * from the first point.
     */
    private static final class Bounds {
        float minX = Float.NEGATIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY;
        float minY = Float.NEGATIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;
    }

    public static final class Builder {
        private ArrayList<GeoPoint> points = new ArrayList<>();
        private final ArrayList<Segment> edges = new ArrayList<>();
        private Bounds bounds = null;
        private boolean isFirst = true;

        /**
         * After the first point min equals max on each axis, so a new value can exceed max or fall
         * below min but not both; else-if suffices.
         */
        final void addPoint(GeoPoint point) {
            if (isFirst) {
                bounds = new Bounds();
                bounds.minX = bounds.maxX = point.x;
                bounds.minY = bounds.maxY = point.y;
                isFirst = false;
            } else {
                if (point.x > bounds.maxX) {
                    bounds.maxX = point.x;
                } else if (point.x < bounds.minX) {
                    bounds.minX = point.x;
                }

                if (point.y > bounds.maxY) {
                    bounds.maxY = point.y;
                } else if (point.y < bounds.minY) {
                    bounds.minY = point.y;
                }
            }

            points.add(point);
            if (points.size() > 1) {
                edges.add(new Segment(points.get(points.size() - 2), point));
            }
        }

        /**
         * Fewer than three points throw. The Polygon receives the builder's own edge list with the
         * closing edge appended.
         */
        public final Polygon build() {
            if (points.size() < 3) {
                throw new RuntimeException("Polygon must have at least 3 points");
            }
            edges.add(new Segment(points.get(points.size() - 1), points.get(0)));
            return new Polygon(edges, bounds);
        }
    }
}
