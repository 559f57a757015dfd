/*
 * Butter Knife view binding for DefaultDialogView. It assigns the title and message text views. It
 * also binds the positive and negative buttons, both as fields and as click sources, and makes the
 * dialog's outer frame a click source that calls onDismissClick. Every click goes through a
 * DebouncingOnClickListener. unbind() nulls the fields, detaches all three listeners and may run
 * only once.
 */
package ru.aldera.hivetaxidriverapp.ribs.defaultdialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.millenium.R;

public final class DefaultDialogView_ViewBinding implements Unbinder {
  private DefaultDialogView target;

  /**
   * Each listener-bearing view is kept here so unbind can detach its listener. dismissView has no
   * matching field on the dialog.
   */
  private View positiveButtonView;

  private View negativeButtonView;

  private View dismissView;

  @UiThread
  public DefaultDialogView_ViewBinding(final DefaultDialogView target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_default_dialog_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_default_dialog_message, "field 'tvMessage'", TextView.class);
    // One lookup serves two purposes: the found view is cast into the tvPositiveButton field and
    // also receives the onPositiveClick listener. castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_default_dialog_positive, "field 'tvPositiveButton' and method 'onPositiveClick'");
    target.tvPositiveButton = Utils.castView(view, R.id.tv_default_dialog_positive, "field 'tvPositiveButton'", TextView.class);
    positiveButtonView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // debounced, so a quick double tap calls onPositiveClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_default_dialog_negative, "field 'tvNegativeButton' and method 'onNegativeClick'");
    target.tvNegativeButton = Utils.castView(view, R.id.tv_default_dialog_negative, "field 'tvNegativeButton'", TextView.class);
    negativeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeClick();
      }
    });
    // The dialog frame is bound only to a method, not a field, so the dialog keeps no reference to
    // it.
    view = Utils.findRequiredView(source, R.id.fl_default_dialog, "method 'onDismissClick'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismissClick();
      }
    });
  }

  @Override
  public void unbind() {
    DefaultDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind throw rather than null fields twice.
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;
    target.tvPositiveButton = null;
    target.tvNegativeButton = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which reference
    // the dialog.
    positiveButtonView.setOnClickListener(null);
    positiveButtonView = null;
    negativeButtonView.setOnClickListener(null);
    negativeButtonView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}
