/*
 * Binds the start activity's progress bar to the view with id pb_start_activity, then clears it on
 * unbind. Unbind works once: the stored activity is nulled first, so a second call throws
 * IllegalStateException.
 */
package ru.aldera.hivetaxidriverapp.ribs.start;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.millenium.R;

public final class ActivityStart_ViewBinding implements Unbinder {
  private ActivityStart activity;

  @UiThread
  public ActivityStart_ViewBinding(ActivityStart activity, View view) {
    this.activity = activity;
    // The lookup is required, so a missing view or one of another type makes the constructor fail.
    activity.progressBar = Utils.findRequiredViewAsType(view, R.id.pb_start_activity, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ActivityStart activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.progressBar = null;
  }
}
