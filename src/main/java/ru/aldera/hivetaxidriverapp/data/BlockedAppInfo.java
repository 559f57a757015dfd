/*
 * An immutable record that App.loadBlockedApps builds from the package manager: the app's label,
 * its icon, and the package name from the stop list.
 */
package ru.aldera.hivetaxidriverapp.data;

import android.graphics.drawable.Drawable;

/**
 * An installed app that is on the stop list.
 */
public final class BlockedAppInfo {
    public final String appName;
    public final Drawable icon;
    public final String packageName;

    public BlockedAppInfo(String appName, Drawable icon, String packageName) {
        this.appName = appName;
        this.icon = icon;
        this.packageName = packageName;
    }
}
