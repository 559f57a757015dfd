/*
 * Gives each cell a fixed int code that lists carry. ordinalOf turns a code back into its
 * constant's position by a linear scan. The codes here equal the ordinals, so code 4 gives 4, and
 * an unmatched code gives -1.
 */
package app.cell;

/**
 * The cells of the card-attach screen, each with the code that lists of cells carry.
 */
public enum CellType {
    PRODUCT_TITLE(0),
    PRODUCT_DESCRIPTION(1),
    PAYMENT_CARD_REQUISITES(2),
    EMAIL(3),
    ATTACH_BUTTON(4),
    SECURE_LOGOS(5),
    FLEXIBLE_SPACE(6),
    EMPTY_16(7),
    EMPTY_8(8);

    public final int code;

    CellType(int code) {
        this.code = code;
    }

    /** The ordinal of the cell with this code, or -1 for an unknown code. */
    public static int ordinalOf(int code) {
        for (CellType type : values()) {
            if (type.code == code) {
                return type.ordinal();
            }
        }
        return -1;
    }
}
