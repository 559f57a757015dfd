/*
 * Groups several stateless callbacks in one class whose only field, b, selects among fixed
 * handlers; no target object is held. getInterpolation and extract branch on b, while the surface
 * provider, length counter and marker listener behave the same for every b.
 */
package androidx.camera.core.internal

import android.content.Context
import android.text.Editable

import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition

import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent

import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

// Shared callback holder: b selects which action is run.
class b_2(@JvmField val b: Int) : Preview.SurfaceProvider, Interpolator,
                                  TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor<Any?>,
                                  Marker.OnMarkerClickListener {
    override fun onSurfaceRequested(request: SurfaceRequest) = CameraUseCaseAdapter.a(request)

    /**
     * Values 1 and 2 each pick a separate curve; every other value, including 0, uses the third.
     */
    override fun getInterpolation(time: Float): Float = when (b) {
        1 -> Transition.d(time)
        2 -> Transition.b(time)
        else -> Transition.h(time)
    }

    override fun countLength(text: Editable?): Int = TextInputLayout.a(text)

    /**
     * b 5 uses one FirebaseCommonRegistrar extractor and every other value uses another. The
     * context must be a non-null Context, or the cast throws.
     */
    override fun extract(context: Any?): String = when (b) {
        5 -> FirebaseCommonRegistrar.c(context as Context)
        else -> FirebaseCommonRegistrar.a(context as Context)
    }

    // Shows this marker's info window and closes the info windows of all other markers.
    override fun onMarkerClick(marker: Marker, mapView: MapView): Boolean {
        when {
            // Tapping a marker whose window is already open closes that window, so repeated taps
            // toggle it.
            marker.isInfoWindowShown -> marker.closeInfoWindow()
            else -> {
                // Non-Marker overlays are skipped. Every Marker, this one included, is closed
                // before this marker's window opens, so after the tap only its window is open
                // among the map's markers.
                mapView.overlays.forEach { overlay -> if (overlay is Marker) overlay.closeInfoWindow() }
                marker.showInfoWindow()
            }
        }
        // Returning true marks the tap as handled, so osmdroid does not also run its default
        // marker click behavior.
        return true
    }
}
