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
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.stub.server.BackendStub
import org.koin.java.KoinJavaComponent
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
        // a phone starts the manifest's content providers with the app; Robolectric only on first use
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java,
            "it.quanolio.shopping.com.squareup.picasso")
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
            if (started?.component == null) started = null // e.g. a browser or share intent: not an app screen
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

    /** Taps the Compose node on [activity] whose text is [text] (or whose nearest clickable parent holds it). */
    fun tapText(activity: Activity, text: String): Boolean = tapText(activity.window.decorView, text)

    /** Taps the Compose node under [root] (e.g. a dialog's decor view) whose text is [text]. */
    fun tapText(root: View, text: String): Boolean {
        fun find(view: View): Boolean {
            if (view is ViewRootForTest) return tapNode(view.semanticsOwner.unmergedRootSemanticsNode, text) ||
                tapBeside(view.semanticsOwner.unmergedRootSemanticsNode, text) ||
                touchNode(view, view.semanticsOwner.unmergedRootSemanticsNode, text)
            if (view is ViewGroup) for (i in 0 until view.childCount) if (find(view.getChildAt(i))) return true
            return false
        }
        return find(root).also { idleUntil(300) }
    }

    /** A text beside its control (e.g. a Switch next to its label in a Row): taps the control. */
    private fun tapBeside(node: SemanticsNode, text: String): Boolean {
        val labelled = node.children.any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        val control = node.children.firstOrNull {
            it.config.getOrNull(SemanticsProperties.ToggleableState) != null && it.config.getOrNull(SemanticsActions.OnClick) != null
        }
        if (labelled && control != null) {
            control.config[SemanticsActions.OnClick].action?.invoke()
            return true
        }
        return node.children.any { tapBeside(it, text) }
    }

    /** A text without a click action (e.g. ClickableText) gets a touch at its centre. */
    private fun touchNode(root: ViewRootForTest, node: SemanticsNode, text: String): Boolean {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) {
            val c = node.boundsInRoot.center
            val t = SystemClock.uptimeMillis()
            root.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
            root.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c.x, c.y, 0))
            return true
        }
        return node.children.any { touchNode(root, it, text) }
    }

    private fun tapNode(node: SemanticsNode, text: String, clickable: SemanticsNode? = null): Boolean {
        val own = if (node.config.getOrNull(SemanticsActions.OnClick) != null) node else clickable
        if (own != null && node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) {
            own.config[SemanticsActions.OnClick].action?.invoke()
            return true
        }
        return node.children.any { tapNode(it, text, own) }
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

    /** Taps what shows [text] on [view]: its nearest clickable View, or the Compose node with a click action. */
    fun tap(view: View, text: String): Boolean {
        if (view.visibility != View.VISIBLE) return false
        if (view is TextView && view.text?.toString() == text) {
            var v: View? = view
            while (v != null && !v.isClickable) v = v.parent as? View
            (v ?: view).performClick()
            idleUntil(300)
            return true
        }
        if (view is ViewRootForTest && tapCompose(view.semanticsOwner.unmergedRootSemanticsNode, text, null)) {
            idleUntil(300)
            return true
        }
        if (view is ViewRootForTest && tapNode(view.view, view.semanticsOwner.unmergedRootSemanticsNode, text)) {
            idleUntil(300)
            return true
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) if (tap(view.getChildAt(i), text)) return true
        return false
    }

    fun tap(activity: Activity, text: String): Boolean = tap(activity.window.decorView, text)

    private fun tapCompose(node: SemanticsNode, text: String, parentClick: (() -> Boolean)?): Boolean {
        val click = node.config.getOrNull(SemanticsActions.OnClick)?.action ?: parentClick
        if (click != null && node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) {
            click()
            return true
        }
        return node.children.any { tapCompose(it, text, click) }
    }

    /** Signs a guest registered on the backend in as the email login does (API POST sessions); its id. */
    fun signIn(backend: BackendStub, email: String = "anna@example.com", password: String = "password1"): Int {
        val id = backend.registerGuest(email, password)
        val api = KoinJavaComponent.get<IQuanolioApi>(IQuanolioApi::class.java)
        AuthFacade.newSession(api.loginEmail(EmailLoginBundle(email, password, "")).blockingGet())
        return id
    }

    /**
     * The main screen after a first start (guest created, intro shown), as the splash opens it once the
     * intro is done; signed in first when [signedIn].
     */
    fun mainScreen(backend: BackendStub, signedIn: Boolean = false): Activity {
        follow(launchApp())
        if (signedIn) signIn(backend)
        val main = launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        idleUntil(2_000)
        return main
    }

    private fun tapNode(root: View, node: SemanticsNode, text: String): Boolean {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) {
            var n: SemanticsNode? = node
            while (n != null) {
                n.config.getOrNull(SemanticsActions.OnClick)?.action?.let { return it() }
                n = n.parent
            }
            // Text that takes taps by pointer input (ClickableText): a touch at its centre.
            val c = node.boundsInRoot.center
            val t = android.os.SystemClock.uptimeMillis()
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, c.x, c.y, 0))
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, c.x, c.y, 0))
            return true
        }
        return node.children.any { tapNode(root, it, text) }
    }

    /** From the launcher as a new visitor: intro slides -> auth screen -> skip -> the main screen. */
    fun startAsVisitor(): Activity {
        val slides = follow(launchApp())
        slides.findViewById<View>(R.id.action_button).performClick()
        val auth = follow(slides)
        idleUntil { texts(auth).any { it.isNotBlank() } }
        tap(auth, auth.getString(R.string.auth_skip_with_blank))
        return pastFollowCategories(follow(auth))
    }

    /** On the onboarding's follow-categories screen, taps Done (nothing ticked); the screen it opens. */
    fun pastFollowCategories(screen: Activity): Activity {
        if (screen !is it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesActivity) return screen
        val done = screen.findViewById<View>(R.id.follow_categories_done)
        idleUntil { done.visibility == View.VISIBLE }
        done.performClick()
        return follow(screen)
    }

    /**
     * A guest registered on the backend logs in from the app's start: the email login screen the auth
     * screen opens (SignInSignUpActivity "signIn"), email and password typed, Next; the screen it then opens.
     */
    fun logInFromStart(backend: BackendStub, email: String = "mario@example.com", password: String = "password1"): Activity {
        // A guest who signed up and filled in the profile earlier.
        val id = backend.guestByEmail(email)?.get("id")?.asInt ?: backend.registerGuest(email, password)
        for ((key, value) in listOf("name" to "Mario", "birth_date" to "1990-05-01", "gender" to "uomo",
                "postcode" to "20100", "children" to "0")) backend.setDemographic(id, key, value)
        val slides = follow(launchApp())
        val login = launch(it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity.newIntent(slides, "signIn"))
        idleUntil { login.findViewById<View>(R.id.et_email) != null }
        login.findViewById<TextView>(R.id.et_email).text = email
        login.findViewById<TextView>(R.id.et_password).text = password
        login.findViewById<View>(R.id.next).performClick()
        return pastFollowCategories(follow(login))
    }

    fun stop(backend: BackendStub?) {
        backend?.shutdown()
        stopKoin()
        freshStrategies()
    }

    /**
     * A phone starts each run in a new process; Robolectric runs many tests in one class loader. The
     * app's process-wide strategies (AppStrategiesFactory.instance, e.g. the push strategy with the
     * Koin objects of the test that first used it) are built anew on the next test's first use.
     */
    private fun freshStrategies() {
        val lazy = it.quanolio.shopping.factory.AppStrategiesFactory::class.java
            .getDeclaredField("instance\$delegate").apply { isAccessible = true }.get(null)
        val initializer: () -> Any = { it.quanolio.shopping.factory.AppStrategiesFactory() }
        lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(lazy, initializer)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
    }
}
