/*
 * Compose screen of the inspection. It collects the interactor's state, so any photo or send
 * change recomposes it. It draws one row per entry of the inspection_photos array, and an entry's
 * position is the photo index the interactor stores.
 */
package inspectionscreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.hivetaxi.driver.millenium.R

/** The inspection's price, each needed photo with its camera button, and the send button. */
@Composable
fun InspectionContent(interactor: InspectionInteractor) {
    val state by interactor.stateFlow().collectAsState()
    val names = stringArrayResource(R.array.inspection_photos)
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.inspection_price, interactor.price), style = MaterialTheme.typography.h6)
        names.forEachIndexed { index, name ->
            Row(Modifier.padding(vertical = 4.dp)) {
                // A row whose index already has a photo shows the taken label, with the name
                // formatted in.
                Text(if (state.photos.containsKey(index)) stringResource(R.string.inspection_photo_taken, name) else name)
                Spacer(Modifier.width(8.dp))
                Button(onClick = { interactor.takePhoto(index) }) { Text(stringResource(R.string.inspection_take_photo)) }
            }
        }
        // Enabled only when the photo count equals the number of names and no send is running. On
        // this screen photos are taken only for these indices, so with four names and photos 0, 1
        // and 3 the button stays disabled.
        Button(onClick = { interactor.sendPhotos() }, enabled = state.photos.size == names.size && !state.sending) {
            Text(stringResource(R.string.inspection_send))
        }
        if (state.failed) Text(stringResource(R.string.inspection_send_failed), color = MaterialTheme.colors.error)
    }
}
