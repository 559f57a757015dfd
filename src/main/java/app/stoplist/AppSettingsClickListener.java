/*
 * Click handler that opens the system app-details settings screen for packageName, started through
 * the StopListView's context.
 */
package app.stoplist;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import ru.aldera.hivetaxidriverapp.ribs.stoplist.StopListView;

public final class AppSettingsClickListener implements View.OnClickListener {
    public final String packageName;
    public final StopListView stopListView;

    public AppSettingsClickListener(String name, StopListView view) {
        packageName = name;
        stopListView = view;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + packageName));
        stopListView.getContext().startActivity(intent);
    }
}
