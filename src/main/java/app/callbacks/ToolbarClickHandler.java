/*
 * One toolbar listener class shared by three screen views: the constructor stores a view and a
 * screen index, and each click casts that view to the type the index picks and calls that type's
 * static click handler.
 */
package app.callbacks;

import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout;
import ru.aldera.hivetaxidriverapp.common.views.Toolbar;
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffView;
import ru.aldera.hivetaxidriverapp.ribs.transfer.TransferMoneyView;
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressView;

public final class ToolbarClickHandler implements Toolbar.OnClickListener {

   public final BaseFrameLayout view;
   /**
    * 0 selects TinkoffView and 1 selects TransferMoneyView; any other value, negatives included,
    * falls to ValidateAddressView.
    */
   public final int screen;

   public ToolbarClickHandler(BaseFrameLayout view, int screen) {
      this.screen = screen;
      this.view = view;
   }

   // Forwards the toolbar click to the view of the screen selected by index.
   @Override
   public final void onClick() {
      // Each cast throws ClassCastException when the view does not match the index, e.g. screen 1
      // paired with a TinkoffView.
      switch (this.screen) {
         case 0:
            TinkoffView.onToolbarClick((TinkoffView) this.view);
            break;
         case 1:
            TransferMoneyView.onToolbarClick((TransferMoneyView) this.view);
            break;
         default:
            ValidateAddressView.onToolbarClick((ValidateAddressView) this.view);
      }
   }
}
