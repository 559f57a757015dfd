/*
 * Butter Knife view binding for DriverPlansView. It fills the toolbar and the tariff-list
 * RecyclerView fields from the source view and adds no click handlers. unbind() nulls both fields
 * and throws if called a second time.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.millenium.R;

import ru.aldera.hivetaxidriverapp.common.views.Toolbar;

public final class DriverPlansView_ViewBinding implements Unbinder {
  private DriverPlansView target;

  @UiThread
  public DriverPlansView_ViewBinding(DriverPlansView target, View source) {
    this.target = target;

    // A required lookup throws if the ID is missing or the view is of the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_tariffs, "field 'toolbar'", Toolbar.class);
    target.rvTariffList = Utils.findRequiredViewAsType(source, R.id.rv_fragment_tariffs, "field 'rvTariffList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DriverPlansView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvTariffList = null;
  }
}
