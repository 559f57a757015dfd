/*
 * Shows the driver's profile name, read once in onCreate after the base setup; when there is no
 * profile or no name, the app's name is shown instead.
 */
package ru.aldera.hivetaxidriverapp.ribs.home

import android.annotation.SuppressLint
import android.content.Context
import binding.HomeBinding
import com.hivetaxi.driver.millenium.R
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

/** Home: who is working. */
@SuppressLint("ViewConstructor")
class HomeView(binding: HomeBinding, interactor: HomeRouter.HomeInteractor, context: Context) :
    BaseFrameLayout<HomeBinding, HomeRouter.HomeInteractor>(binding, interactor, context) {

    override fun onCreate() {
        super.onCreate()
        val name = App.instance.appComponent.driverState().profile?.name
        binding.tvHomeDriver.text = name ?: context.getString(R.string.app_name)
    }
}
