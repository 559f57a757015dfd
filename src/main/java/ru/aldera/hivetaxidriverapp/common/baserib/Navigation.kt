/*
 * Keeps one process-wide stack of routers, a map from each router to its shown view, and a weak
 * link to the current activity. push adds, attaches and shows a router. detach removes it,
 * destroys its view and then detaches it. setActivity rebuilds every view in a new activity. A
 * router without a view, or one pushed while no live activity is set, stays on the stack but has
 * no entry in the map.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.Toast
import app.sheet.RouterView
import com.hivetaxi.driver.millenium.R
import rib.Router
import ru.aldera.hivetaxidriverapp.App
import java.lang.ref.WeakReference

/**
 * The app's stack of routers. A router is found by its tag, its simple class name or its
 * qualified name; the views of pushed routers are shown, in stack order, in the activity's
 * screens container.
 */
object Navigation {
    /**
     * Bottom first; find and onBackPressed search from the end, so the router nearest the top
     * wins.
     */
    private val routers = mutableListOf<Router<*, *>>()
    private val views = mutableMapOf<Router<*, *>, RouterView>()
    /**
     * A weak reference, so this object, which lives as long as the process, does not hold on to a
     * destroyed activity.
     */
    private var activityRef: WeakReference<Activity>? = null

    /** The views of the routers move to the new activity, with what each of them keeps. */
    fun setActivity(activity: Activity) {
        // State is saved by router before the old views are destroyed, so each rebuilt view gets
        // its own state back. A router that had no view is restored with null.
        val saved = views.mapValues { it.value.onSaveState() }
        views.values.forEach { detachView(it) }
        views.clear()
        activityRef = WeakReference(activity)
        routers.forEach { router ->
            showView(router)
            views[router]?.onRestoreState(saved[router])
        }
    }

    /**
     * A finishing or destroyed activity counts as none: showView then does nothing, and context()
     * falls back to the application.
     */
    fun activity(): Activity? = activityRef?.get()?.takeUnless { it.isFinishing || it.isDestroyed }

    /** True once the activity is finishing for good, not for a configuration change. */
    fun isClosing(): Boolean = activityRef?.get()?.let { it.isFinishing && !it.isChangingConfigurations } ?: true

    fun context(): Context = activity() ?: App.instance

    fun currentContext(): Context = context()

    fun getAppContext(): Context = App.instance

    fun showToast(text: Int, duration: Int) = Toast.makeText(context(), text, duration).show()

    fun push(router: Router<*, *>, animate: Boolean) {
        routers.add(router)
        router.onAttach()
        showView(router)
    }

    fun attach(router: Router<*, *>, animate: Boolean) = push(router, animate)

    fun show(router: Router<*, *>, animate: Boolean) = push(router, animate)

    fun detach(router: Router<*, *>, animate: Boolean) {
        // Only a router still on the stack is torn down, so a second detach does nothing. The
        // router's view is destroyed and removed before its onDetach runs.
        if (routers.remove(router)) {
            views.remove(router)?.let { detachView(it) }
            router.onDetach()
        }
    }

    fun popRouter(router: Router<*, *>, animate: Boolean) = detach(router, animate)

    fun back(router: Router<*, *>, animate: Boolean) = detach(router, animate)

    fun remove(router: Router<*, *>) = detach(router, false)

    fun remove(name: String) {
        find(name)?.let { remove(it) }
    }

    /**
     * Matches the tag or either class name and returns the match nearest the top, or null when
     * none matches.
     */
    fun find(name: String): Router<*, *>? = routers.lastOrNull {
        name == it.getTag() || name == it.javaClass.simpleName || name == it.javaClass.name
    }

    fun findRouter(name: String): Router<*, *>? = find(name)

    fun contains(name: String): Boolean = find(name) != null

    /** Detaches every router above the named one. */
    fun popTo(name: String) {
        val target = find(name) ?: return
        // Compares by identity. The target is on the stack, so each detach brings it closer to the
        // top and the loop stops once it is the top router.
        while (routers.last() !== target) {
            detach(routers.last(), false)
        }
    }

    fun backTo(name: String) = popTo(name)

    /**
     * The top screen handles back first; otherwise it closes, and the last screen closes the
     * activity.
     */
    fun onBackPressed() {
        // Only routers with a shown view count, so a viewless router above them is skipped.
        val top = routers.lastOrNull { views.containsKey(it) }
        if (top != null && top.handleBackPress()) return
        // With views A and B shown, back detaches B, and a second back finishes the activity,
        // because the last view is never removed.
        if (top != null && views.size > 1) detach(top, true) else activity()?.finish()
    }

    private fun showView(router: Router<*, *>) {
        // No live activity or no container means no view is built, and setActivity shows it later.
        val container = activity()?.findViewById<ViewGroup>(R.id.screens_container) ?: return
        val view = router.buildView(container) ?: return
        views[router] = view
        container.addView(view.asView())
        // onCreate runs before onBind, so a BaseFrameLayout's coroutine scope already exists
        // during onBind.
        view.onCreate()
        view.onBind()
    }

    private fun detachView(view: RouterView) {
        view.onDestroy()
        (view.asView().parent as? ViewGroup)?.removeView(view.asView())
    }
}
