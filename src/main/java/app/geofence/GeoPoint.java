/*
 * Immutable 2D point; the geofence code stores latitude in x and longitude in y.
 */
package app.geofence;

import android.annotation.SuppressLint;

final public class GeoPoint {
    public final float x;
    public final float y;

    public GeoPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final String toString() {
        return String.format("(%.2f,%.2f)", x, y);
    }
}
