/*
 * Builds the card-attach screen from an ordered array of cell type codes. create() stores the
 * inflater and the array. inflate() first checks that the email, secure-logos and flexible-space
 * codes each occur exactly once, and throws IllegalArgumentException otherwise. Then it inflates a
 * base layout and appends one child layout per code, in array order, into that layout's container.
 */
package app.acquiring;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.cell.CellType;
import app.cell.CellTypeNames;

import com.hivetaxi.driver.millenium.R;

public final class AttachCellsBuilder {
    private final LayoutInflater inflater;
    /**
     * The order of the codes is the order of the cells. The array is kept as passed, so changes
     * the caller makes later show up in later inflate() calls.
     */
    private final int[] cellTypes;

    private AttachCellsBuilder(LayoutInflater layoutInflater, int[] cellTypesArray) {
        inflater = layoutInflater;
        cellTypes = cellTypesArray;

    }

    public static AttachCellsBuilder create(LayoutInflater layoutInflater, int[] cellTypesArray) {
        return new AttachCellsBuilder(layoutInflater, cellTypesArray);
    }

    public final View inflate(ViewGroup viewGroup) {

        // types that must be only one in list
        int[] attachCellTypes = new int[]{CellType.EMAIL.code, CellType.SECURE_LOGOS.code, CellType.FLEXIBLE_SPACE.code};
        // Each of these must appear exactly once. A missing or a repeated type both leave
        // isOnlyOne false and throw.
        for (int item:attachCellTypes){
            boolean isOnlyOne = false;
            for (int type:cellTypes){
                if (type == item){
                    if (!isOnlyOne){
                        isOnlyOne = true;
                    } else {
                        isOnlyOne = false;
                        break;
                    }
                }
            }

            // For example, {EMAIL, EMAIL, SECURE_LOGOS, FLEXIBLE_SPACE} clears the flag on the
            // second EMAIL and throws naming EMAIL, before any view is inflated.
            if (!isOnlyOne){
                throw new IllegalArgumentException(new StringBuilder("AttachCellType: ").append(CellTypeNames.nameOf(item))
                        .append(" must contains only once").toString());
            }
        }

        // attachToRoot is false, so viewGroup supplies only layout params and the caller must add
        // the returned view itself.
        View inflatedView = inflater.inflate(R.layout.acq_fragment_attach_card_base, viewGroup, false);
        ViewGroup localLayout = (ViewGroup) inflatedView.findViewById(R.id.ll_container_layout);
        for (int cellType : cellTypes) {
            // The switch uses CellType.ordinalOf, not the raw code. An ordinal with no case adds
            // nothing, and each child is attached at the end of localLayout, keeping array order.
            switch (CellType.ordinalOf(cellType)) {
                case 0:
                    inflater.inflate(R.layout.acq_cell_product_title, localLayout, true);
                    break;
                case 1:
                    inflater.inflate(R.layout.acq_cell_product_description, localLayout, true);
                    break;
                case 2:
                    inflater.inflate(R.layout.acq_cell_payment_card_requisites_attach, localLayout, true);
                    break;
                case 3:
                    inflater.inflate(R.layout.acq_cell_email, localLayout, true);
                    break;
                case 5:
                    inflater.inflate(R.layout.acq_cell_secure_logs, localLayout, true);
                    break;
                case 6:
                    inflater.inflate(R.layout.acq_cell_flexible_space, localLayout, true);
                    break;
                case 7:
                    inflater.inflate(R.layout.acq_cell_empty_16, localLayout, true);
                    break;
                case 4:
                    inflater.inflate(R.layout.acq_cell_attach_button, localLayout, true);
                    break;
                case 8:
                    inflater.inflate(R.layout.acq_cell_empty_8, localLayout, true);
                    break;
            }
        }
        return inflatedView;
    }
}
