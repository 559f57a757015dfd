/*
 * Edit dialog view that also serves as its own interactor. init builds the whole UI from the
 * config, and attach gives it the router through which OK and Cancel go back in Navigation.
 */
package dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import app.sheet.RouterView
import com.hivetaxi.driver.millenium.R
import rib.Router
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/**
 * An edit dialog: a title and one field; OK closes it only when the validator accepts the text,
 * Cancel closes it.
 */
@SuppressLint("ViewConstructor")
class DialogView(context: Context, private val config: DialogConfig) : FrameLayout(context), RouterView {
    private var router: Router<*, *>? = null

    init {
        // Inflates into this FrameLayout itself, so the lookups below find the children.
        LayoutInflater.from(context).inflate(R.layout.view_edit_dialog, this, true)
        findViewById<TextView>(R.id.tv_edit_dialog_title).text = config.title
        val field = findViewById<EditText>(R.id.et_edit_dialog)
        // A null inputType or filter array leaves the layout's own setting, and null filters
        // inside the array are dropped.
        config.inputType?.let { field.inputType = it }
        config.filters?.let { filters -> field.filters = filters.filterNotNull().toTypedArray<InputFilter>() }
        // Set after the filters, so the first text passes through them too.
        field.setText(config.defaultStr)
        findViewById<View>(R.id.tv_edit_dialog_ok).setOnClickListener {
            if (config.validator.validate(field.text.toString())) close()
        }
        findViewById<View>(R.id.tv_edit_dialog_cancel).setOnClickListener { close() }
    }

    fun attach(router: Router<*, *>) {
        this.router = router
    }

    /**
     * Does nothing until attach has supplied a router.
     */
    private fun close() {
        router?.let { Navigation.back(it, true) }
    }

    override fun asView(): View = this

    override fun onCreate() {}

    override fun onDestroy() {}
}
