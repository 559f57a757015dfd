package ru.aldera.hivetaxidriverapp.ribs.stoplist

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The view whose context opens an app's settings for AppSettingsClickListener; it holds no rows.
 */
class StopListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
