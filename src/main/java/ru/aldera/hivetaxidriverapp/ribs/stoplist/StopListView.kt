package ru.aldera.hivetaxidriverapp.ribs.stoplist

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The view of the stop-list screen; its rows open the settings of stop-listed apps.
 */
class StopListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
