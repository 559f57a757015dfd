/*
 * Inspection logic behind one StateFlow. takePhoto fills the photo map one index at a time, and
 * the screen enables sending once every index has a JPEG. sendPhotos posts them with the price,
 * then either shows the sent dialog through the router or marks the state failed.
 */
package inspectionscreen

import android.graphics.Bitmap
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import app.sheet.BaseInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.di.AppComponent
import ru.aldera.hivetaxidriverapp.ribs.inspection.InspectionRouter
import java.io.ByteArrayOutputStream

/**
 * The car inspection: each needed photo is taken with the device's camera app, then all are sent
 * with the inspection's price; a failed send is shown on the screen.
 */
class InspectionInteractor(private val app: AppComponent, val price: Long) :
    BaseInteractor<RouterComponent, InspectionRouter>() {

    /** The photos taken (JPEG by photo index), whether they are being sent, and a failed send. */
    data class State(val photos: Map<Int, ByteArray> = emptyMap(), val sending: Boolean = false, val failed: Boolean = false)

    private val state = MutableStateFlow(State())

    fun stateFlow(): StateFlow<State> = state

    fun takePhoto(index: Int) {
        // Nothing happens unless the current activity is a ComponentActivity.
        val activity = Navigation.activity() as? ComponentActivity ?: return
        var launcher: androidx.activity.result.ActivityResultLauncher<Void?>? = null
        // Registered on the registry directly, which, unlike registerForActivityResult, may happen
        // after the activity has started. The callback must unregister it itself, which is why the
        // launcher is a var captured before assignment.
        launcher = activity.activityResultRegistry.register("inspection_photo_$index", ActivityResultContracts.TakePicturePreview()) { bitmap: Bitmap? ->
            launcher?.unregister()
            // A cancelled capture yields null and leaves the state alone. A new photo replaces any
            // earlier one for the same index and clears the failure.
            if (bitmap != null) {
                val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
                state.value = state.value.copy(photos = state.value.photos + (index to jpeg.toByteArray()), failed = false)
            }
        }
        launcher.launch(null)
    }

    fun sendPhotos() {
        // Index 2 is sent under the key photo2.
        val photos = state.value.photos.mapKeys { "photo${it.key}" }
        val settings = app.settings()
        state.value = state.value.copy(sending = true, failed = false)
        getCoroutineScope().launch {
            // Any exception from the request counts as a failed send.
            val sent = runCatching {
                app.network().getInspectionApiHelper(settings.getDriverLogin(), settings.getDriverKey()).sendPhotos(price, photos)
            }.getOrDefault(false)
            state.value = state.value.copy(sending = false, failed = !sent)
            if (sent) getRouter().showPhotoSentDialog()
        }
    }

    companion object {
        private const val JPEG_QUALITY = 90
    }
}
