/*
 * Replaces the view's padding with the system bar insets, so a 24px status bar gives 24px of top
 * padding. The insets are returned unconsumed, so children still receive them.
 */
package mainrib

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/**
 * Keeps the screens clear of the system bars: the container is padded by their insets.
 */
class MainInsetsListener(private val activity: MainActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        return insets
    }
}
