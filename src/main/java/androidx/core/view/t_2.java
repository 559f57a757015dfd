package androidx.core.view;

import android.view.View;

/**
 * Shrunk-name helper of MainActivity (API 26+): asks the decor view to apply its window insets
 * again.
 */
public final class t_2 {
    private t_2() {
    }

    public static void b(View decorView) {
        decorView.requestApplyInsets();
    }
}
