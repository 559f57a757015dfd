/*
 * Turns a cell code into its CellType constant name, or into UNKNOWN(42) when no constant has code
 * 42.
 */
package app.cell;

/**
 * Names of cell codes for messages.
 */
public final class CellTypeNames {
    private CellTypeNames() {
    }

    public static String nameOf(int code) {
        for (CellType type : CellType.values()) {
            if (type.code == code) {
                return type.name();
            }
        }
        return "UNKNOWN(" + code + ")";
    }
}
