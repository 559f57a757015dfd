/*
 * Butter Knife view binding for OrderFinishView, the order-completion screen. The constructor
 * fills the display fields for total cost, pay type, receipt, bonuses, total value and streets. It
 * wires debounced clicks on three views: the edit-cost icon to onEditCost, the bonus edit icon to
 * onBonusesEditClick, and the finish button to onCheckActionButtonClicked. Views that take clicks
 * are also kept in this class, so unbind() can detach their listeners after nulling the view's
 * fields. unbind() works only once and throws if repeated.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hivetaxi.driver.millenium.R;

public final class OrderFinishView_ViewBinding implements Unbinder {
  private OrderFinishView target;

  /**
   * These three views are retained only for listener removal in unbind. finishButtonView has no
   * counterpart field on OrderFinishView.
   */
  private View editTotalCostView;

  private View editBonusesView;

  private View finishButtonView;

  @UiThread
  public OrderFinishView_ViewBinding(final OrderFinishView target, View source) {
    this.target = target;

    View view;
    target.totalCostTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_order_finish_total_cost, "field 'totalCostTextView'", AppCompatTextView.class);
    // The edit-cost icon is looked up once and used twice: it is cast into the
    // editTotalCostImageView field and also gets the onEditCost listener.
    view = Utils.findRequiredView(source, R.id.iv_view_order_finish_edit_total_cost, "field 'editTotalCostImageView' and method 'onEditCost'");
    target.editTotalCostImageView = Utils.castView(view, R.id.iv_view_order_finish_edit_total_cost, "field 'editTotalCostImageView'", AppCompatImageView.class);
    editTotalCostView = view;
    // Debouncing drops a second tap while the first is pending, so onEditCost is not triggered
    // twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditCost();
      }
    });
    // The pay type, receipt, bonuses layout and bonus value views are display-only, so they get a
    // field but no listener.
    target.payTypeImageView = Utils.findRequiredViewAsType(source, R.id.iv_view_order_finish_pay_type, "field 'payTypeImageView'", AppCompatImageView.class);
    target.receiptLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_view_order_finish_receipt, "field 'receiptLinearLayout'", LinearLayoutCompat.class);
    target.bonusesLayout = Utils.findRequiredViewAsType(source, R.id.rl_view_order_finish_bonuses, "field 'bonusesLayout'", RelativeLayout.class);
    target.bonusesValueTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_order_finish_bonuses_value, "field 'bonusesValueTextView'", AppCompatTextView.class);
    // The bonus edit icon follows the same pattern as the cost icon: one lookup fills the field
    // and carries the onBonusesEditClick listener.
    view = Utils.findRequiredView(source, R.id.iv_view_order_finish_bonuses_edit, "field 'editBonusesImageView' and method 'onBonusesEditClick'");
    target.editBonusesImageView = Utils.castView(view, R.id.iv_view_order_finish_bonuses_edit, "field 'editBonusesImageView'", AppCompatImageView.class);
    editBonusesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBonusesEditClick();
      }
    });
    target.totalValueTextView = Utils.findRequiredViewAsType(source, R.id.tv_view_order_finish_total_cost_value, "field 'totalValueTextView'", AppCompatTextView.class);
    target.streetsLayout = Utils.findRequiredViewAsType(source, R.id.ll_view_order_finish_streets, "field 'streetsLayout'", LinearLayoutCompat.class);
    // The finish button is bound only to its click method, so OrderFinishView keeps no reference
    // to it.
    view = Utils.findRequiredView(source, R.id.btn_view_order_finish, "method 'onCheckActionButtonClicked'");
    finishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckActionButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OrderFinishView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing anything makes a repeated unbind throw on the check
    // above.
    this.target = null;

    target.totalCostTextView = null;
    target.editTotalCostImageView = null;
    target.payTypeImageView = null;
    target.receiptLinearLayout = null;
    target.bonusesLayout = null;
    target.bonusesValueTextView = null;
    target.editBonusesImageView = null;
    target.totalValueTextView = null;
    target.streetsLayout = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which
    // capture OrderFinishView.
    editTotalCostView.setOnClickListener(null);
    editTotalCostView = null;
    editBonusesView.setOnClickListener(null);
    editBonusesView = null;
    finishButtonView.setOnClickListener(null);
    finishButtonView = null;
  }
}
