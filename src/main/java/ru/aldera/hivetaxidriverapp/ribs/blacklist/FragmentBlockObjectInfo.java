/*
 * Shows a screen listing every entry in App.instance.blockedApps, each as a row with the app's
 * icon and name. Each row's settings link opens the system uninstall prompt for that package. An
 * exit control shuts the app down and closes the host activity. The list is rebuilt from the
 * shared blockedApps collection each time the view is created, so it reflects that collection's
 * contents at that moment.
 */
package ru.aldera.hivetaxidriverapp.ribs.blacklist;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hivetaxi.driver.millenium.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.aldera.hivetaxidriverapp.App;
import ru.aldera.hivetaxidriverapp.base.BaseFragment;
import ru.aldera.hivetaxidriverapp.data.BlockedAppInfo;

public final class FragmentBlockObjectInfo extends BaseFragment {

    @BindView(R.id.blockListLinearLayout)
    LinearLayout blockListLinearLayout;

    @OnClick(R.id.exitLinearLayout)
    void onExitLinearLayout() {
        // The app-level exit runs before the hosting activity is finished.
        App.instance.exitApp();
        requireActivity().finish();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Old rows are cleared first, so a recreated view does not show each blocked app twice.
        blockListLinearLayout.removeAllViews();
        for (BlockedAppInfo packageInfo : App.instance.blockedApps) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without attaching it; the row is added explicitly at the end of the
            // loop.
            View appItemView = LayoutInflater.from(blockListLinearLayout.getContext())
                    .inflate(R.layout.row_block_app_item, blockListLinearLayout, false);
            String appName = packageInfo.appName;
            Drawable icon = packageInfo.icon;
            // The package name is kept in a per-iteration local, so each row's click lambda opens
            // the uninstall prompt for its own package and not the last one.
            String packageName = packageInfo.packageName;

            ImageView appIconImageView = appItemView.findViewById(R.id.appIconImageView);
            TextView appNametextView = appItemView.findViewById(R.id.appNametextView);
            TextView settingsTextView = appItemView.findViewById(R.id.settingsTextView);

            appIconImageView.setImageDrawable(icon);
            appNametextView.setText(appName);
            settingsTextView.setOnClickListener(v -> {
                // ACTION_DELETE with a "package:" URI, for example "package:" followed by the
                // blocked app's package name, asks the system to uninstall that package.
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            });
            blockListLinearLayout.addView(appItemView);
        }
    }
}
