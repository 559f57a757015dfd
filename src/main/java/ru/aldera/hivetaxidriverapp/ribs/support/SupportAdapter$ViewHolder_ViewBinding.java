/*
 * Binds a support row's name text and icon image into the holder's fields when constructed. Unbind
 * nulls both fields and the holder reference, so the row's views are no longer held; a second
 * unbind throws IllegalStateException.
 */
package ru.aldera.hivetaxidriverapp.ribs.support;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hivetaxi.driver.millenium.R;

public final class SupportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SupportAdapter.ViewHolder holder;

  @UiThread
  public SupportAdapter$ViewHolder_ViewBinding(SupportAdapter.ViewHolder holder, View view) {
    this.holder = holder;
    // Both lookups are required, so a layout lacking either id, or holding a view of another type,
    // makes the constructor fail.
    holder.tvName = Utils.findRequiredViewAsType(view, R.id.item_support_name, "field 'tvName'", TextView.class);
    holder.ivIcon = Utils.findRequiredViewAsType(view, R.id.item_support_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SupportAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvName = null;
    holder.ivIcon = null;
  }
}
