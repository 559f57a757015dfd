/*
 * Shows a selectable list of stands. onCreate binds the views, sets up the recycler with
 * StandsAdapter and keeps its contents in step with the component's standsFlow. Taps come back
 * through the adapter's Listener callback and go on to selectStand, while the toolbar back button
 * calls onBack.
 */
package ru.aldera.hivetaxidriverapp.ribs.stands

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.hivetaxi.driver.millenium.R
import databinding.StandsBinding
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import standsmodule.StandsPresenter

@SuppressLint("ViewConstructor")
class StandsView(
    binding: StandsBinding,
    presenter: StandsPresenter,
    context: Context
) : BaseFrameLayout<StandsBinding, StandsPresenter>(binding, presenter, context), StandsAdapter.Listener {

    @BindView(R.id.rv_fragment_select_stand)
    lateinit var standsRecycler: RecyclerView

    @BindView(R.id.toolbar_fragment_select_stand)
    lateinit var toolbar: Toolbar

    override fun onStandSelected(standId: Long) {
        component().selectStand(standId)
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before toolbar or standsRecycler are used, because these lateinit fields are
        // only assigned by this bind.
        ButterKnife.bind(this)
        toolbar.setTitleText(resources.getString(R.string.choice_of_parking))
        toolbar.setOnBackClick { onToolbarBack() }

        val adapter = StandsAdapter()
        adapter.setListener(this)
        standsRecycler.addItemDecoration(StandsAdapter.SpacingDecoration())
        standsRecycler.setHasFixedSize(true)
        standsRecycler.setLayoutManager(LinearLayoutManager(standsRecycler.context))
        standsRecycler.setAdapter(adapter)

        // Each emission replaces the whole adapter list through submitList.
        collect(component().standsFlow()) { stands ->
            adapter.submitList(stands)
        }
    }

    private fun onToolbarBack() {
        component().onBack()
    }
}
