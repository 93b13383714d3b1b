package it.quanolio.shopping

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import it.quanolio.shopping.stub.server.BackendStub
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the app as a person would under Robolectric: from its launcher, through the screens it opens. */
object AppRunner {

    /** Starts the backend stand-in on the address that the setting R.string.base_url names. */
    fun startBackend(): BackendStub {
        val url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url))
        return BackendStub.start(url.port)
    }

    /** Launches the launcher activity with the launcher intent, as the phone would. */
    fun launchApp(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity {
        val cls = Class.forName((intent.component ?: error("implicit intent: $intent")).className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Lets the main looper and the background threads work until [done] holds or [timeoutMs] passes. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** The activity [from] started last, launched; null when it started none. */
    fun next(from: Activity): Activity? = shadowOf(from).nextStartedActivity?.let { launch(it) }

    /** Follows the screens the app opens from [first] until one opens no other, within [timeoutMs]. */
    fun follow(first: Activity, timeoutMs: Long = 15_000): Activity {
        var current = first
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            var started: Intent? = null
            idleUntil(500) { shadowOf(current).nextStartedActivity?.also { started = it } != null }
            // A system screen (e.g. a permission request) is left unanswered: the app's screen stays.
            if (started?.component == null && started != null) continue
            current = started?.let { launch(it) } ?: if (current.isFinishing) continue else return current
        }
        return current
    }

    /** The texts a person sees on [activity]: visible TextViews and Compose text. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val out = mutableListOf<String>()
        if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
        if (view is ViewRootForTest) out += composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) out += texts(view.getChildAt(i))
        return out
    }

    private fun composeTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { composeTexts(it) }

    /** Taps the Compose element that shows [text]: its click action, else a touch at its centre. */
    fun tapText(activity: Activity, text: String): Boolean {
        val roots = mutableListOf<ViewRootForTest>()
        fun collect(v: View) {
            if (v is ViewRootForTest) roots += v
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(activity.window.decorView)
        for (root in roots) {
            val node = findText(root.semanticsOwner.unmergedRootSemanticsNode, text) ?: continue
            var up: SemanticsNode? = node
            while (up != null && up.config.getOrNull(SemanticsActions.OnClick) == null) up = up.parent
            val click = up?.config?.getOrNull(SemanticsActions.OnClick)?.action
            if (click != null) click() else {
                val b = node.boundsInRoot
                val t = SystemClock.uptimeMillis()
                for (a in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                    root.view.dispatchTouchEvent(MotionEvent.obtain(t, t, a, b.center.x, b.center.y, 0))
            }
            shadowOf(Looper.getMainLooper()).idle()
            return true
        }
        return false
    }

    private fun findText(node: SemanticsNode, text: String): SemanticsNode? {
        for (c in node.children) findText(c, text)?.let { return it }
        val own = node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        if (own) return node
        return null
    }

    /** Clicks the visible view that shows [text] (or its nearest clickable parent). */
    fun clickView(activity: Activity, text: String): Boolean {
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text?.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v: View? = find(activity.window.decorView) ?: return false
        while (v != null && !v.isClickable) v = v.parent as? View
        v?.performClick() ?: return false
        shadowOf(Looper.getMainLooper()).idle()
        return true
    }

    fun stop(backend: BackendStub?) {
        backend?.shutdown()
        stopKoin()
    }
}
