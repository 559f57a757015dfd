/*
 * Butter Knife view binding for FragmentBlockObjectInfo. The constructor looks up the required
 * views in the source view and fills the fragment's blockListLinearLayout field. It also attaches
 * a debounced click listener to the exit control that calls onExitLinearLayout. unbind() reverses
 * all of this once, and a second call throws.
 */
package ru.aldera.hivetaxidriverapp.ribs.blacklist;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.millenium.R;

public final class FragmentBlockObjectInfo_ViewBinding implements Unbinder {
  private FragmentBlockObjectInfo target;

  /**
   * Kept only so unbind can remove its click listener, since the fragment has no field for the
   * exit control.
   */
  private View exitLinearLayoutView;

  @UiThread
  public FragmentBlockObjectInfo_ViewBinding(final FragmentBlockObjectInfo target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the ID is missing from the layout or the view has a different
    // type, so a layout change shows up at bind time.
    target.blockListLinearLayout = Utils.findRequiredViewAsType(source, R.id.blockListLinearLayout, "field 'blockListLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.exitLinearLayout, "method 'onExitLinearLayout'");
    exitLinearLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitLinearLayout();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentBlockObjectInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so any later unbind call hits the check above
    // and throws.
    this.target = null;

    target.blockListLinearLayout = null;

    exitLinearLayoutView.setOnClickListener(null);
    exitLinearLayoutView = null;
  }
}
