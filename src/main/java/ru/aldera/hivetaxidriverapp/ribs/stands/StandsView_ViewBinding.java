/*
 * Looks up the stands RecyclerView and the toolbar in source by id and stores them in StandsView's
 * fields. findRequiredViewAsType fails when an id is absent or has another type, and its message
 * names the field given here.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.millenium.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

/**
 * Binds the stands list and toolbar of StandsView; unbind only nulls fields.
 */
public final class StandsView_ViewBinding implements Unbinder {
  private StandsView target;

  @UiThread
  public StandsView_ViewBinding(StandsView target, View source) {
    this.target = target;
    target.standsRecycler = Utils.findRequiredViewAsType(source, R.id.rv_fragment_select_stand, "field 'standsRecycler'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_select_stand, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    StandsView target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.standsRecycler = null;
    target.toolbar = null;
  }
}
