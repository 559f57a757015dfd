/*
 * Hosts the inspection screen's Compose UI inside the binding-based frame layout that
 * InspectionRouter builds. onCreate appends a ComposeView that renders InspectionContent with the
 * same interactor.
 */
package ru.aldera.hivetaxidriverapp.ribs.inspection

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.ui.platform.ComposeView
import databinding.InspectionBinding
import inspectionscreen.InspectionContent
import inspectionscreen.InspectionInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

/**
 * Built only in code with extra constructor arguments, so the standard view constructors are
 * absent.
 */
@SuppressLint("ViewConstructor")
class InspectionView(
    binding: InspectionBinding,
    interactor: InspectionInteractor,
    context: Context
) : BaseFrameLayout<InspectionBinding, InspectionInteractor>(
    binding,
    interactor,
    context
) {

    override fun onCreate() {
        super.onCreate()
        // Added after super.onCreate, so the base layout's setup runs first.
        addView(
            ComposeView(context).apply {
                setContent {
                    InspectionContent(interactor)
                }
            }
        )
    }
}
