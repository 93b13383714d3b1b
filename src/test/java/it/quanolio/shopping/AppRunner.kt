/*
 * Drives the shopping app end to end under Robolectric. It starts the backend stub on the
 * configured port, launches activities from intents and keeps their controllers, follows the chain
 * of screens each one starts, and reads and taps text in both View and Compose trees. Every wait
 * goes through idleUntil, which runs the paused main looper against a wall-clock deadline so
 * background threads also make progress. Flows such as startAsVisitor or logInFromStart combine
 * these steps. stop must run after each test, because the app's process-wide objects and the
 * process lifecycle otherwise carry over within the shared class loader.
 */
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import it.quanolio.shopping.api.model.auth.EmailLoginBundle
import it.quanolio.shopping.api.quanolio.IQuanolioApi
import it.quanolio.shopping.auth.AuthFacade
import it.quanolio.shopping.deeplink.DeepLink
import it.quanolio.shopping.deeplink.DeeplinksManager
import it.quanolio.shopping.deeplink.NoDestination
import it.quanolio.shopping.factory.strategies.tracking.IAggregateTracker
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.stub.server.BackendStub
import it.quanolio.shopping.util.L10n
import org.koin.java.KoinJavaComponent
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Runs the app as a person would under Robolectric: from its launcher, through the screens it opens. */
object AppRunner {

    /** Starts the backend stand-in on the address that the setting R.string.base_url names. */
    fun startBackend(): BackendStub {
        // Only the port of base_url is passed on; the host is not looked at here.
        val url = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url))
        return BackendStub.start(url.port)
    }

    /** Launches the launcher activity with the launcher intent, as the phone would. */
    fun launchApp(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // Setting the app.log system property sends Robolectric's log output to standard out.
        if (System.getProperty("app.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out
        // a phone starts the manifest's content providers with the app; Robolectric only on first use
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java,
            "it.quanolio.shopping.com.squareup.picasso")
        // AppInitializer remembers what it has already run, which is why freshSingletons clears
        // its instance before the next launch.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java,
            "it.quanolio.shopping.androidx-startup")
        // ML Kit's provider: once a process, as on a phone (ML Kit keeps what it starts in a static)
        if (runCatching { com.google.mlkit.common.sdkinternal.MlKitContext.getInstance() }.isFailure) {
            Robolectric.setupContentProvider(com.google.mlkit.common.internal.MlKitInitProvider::class.java,
                "it.quanolio.shopping.mlkitinitprovider")
        }
        // Throws if the manifest declares no launcher activity for the package.
        return launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** The activities this test launched, with what drives their lifecycle. */
    private val launched = mutableListOf<ActivityController<Activity>>()

    /**
     * Only explicit intents can be launched, since the class is taken from the component. setup()
     * takes the activity through create, start and resume before its controller is recorded for
     * toBackground, recreate and stop.
     */
    @Suppress("UNCHECKED_CAST")
    fun launch(intent: Intent): Activity {
        val cls = Class.forName((intent.component ?: error("implicit intent: $intent")).className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().also { launched += it }.get()
    }

    /**
     * The person leaves the app (the home button): every activity on screen or behind it pauses and
     * stops, and the process's lifecycle goes to the background once its delay has passed.
     */
    fun toBackground() {
        // The state is read once per activity. A resumed activity is paused and then also stopped,
        // a started one is only stopped, and created or destroyed ones are left alone. Each
        // activity must be a LifecycleOwner for the cast to hold.
        for (controller in launched) {
            val state = (controller.get() as LifecycleOwner).lifecycle.currentState
            if (state == Lifecycle.State.RESUMED) controller.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) controller.stop()
        }
        // One second of looper time lets the process lifecycle's delayed step to the background
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Lets the main looper and the background threads work until [done] holds or [timeoutMs] passes. */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean = { false }): Boolean {
        // The deadline is wall-clock time, not looper time: idle() runs only main-looper work that
        // is already due, and the 20 ms sleeps let real background threads deliver their results.
        // With the default done, it idles for the whole timeout and returns false, which callers
        // use as a plain pause; for example, idleUntil(300) runs about 15 rounds.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        // A final idle and check after the deadline let work that landed during the last sleep
        // still count.
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** [activity] built again as on a rotation, its fragments restored from the saved state: the new instance. */
    fun recreate(activity: Activity): Activity = launched.first { it.get() === activity }.recreate().get()

    /** The activity [from] started last, launched; null when it started none. */
    fun next(from: Activity): Activity? = shadowOf(from).nextStartedActivity?.let { launch(it) }

    /** Follows the screens the app opens from [first] until one opens no other, within [timeoutMs]. */
    fun follow(first: Activity, timeoutMs: Long = 15_000): Activity {
        // Each round waits for one started intent. current moves along the screens launched, and a
        // finishing screen that started nothing is waited on again rather than returned.
        var current = first
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            var started: Intent? = null
            // the splash moves on once its loading calls are answered, another screen at once; a
            // permission a screen asks for on the way is allowed, and the wait goes on
            val splash = current is it.quanolio.shopping.ui.splash.SplashActivity
            // nextStartedActivity removes the intent from the shadow's queue, so each intent is
            // seen only once. A permission request is answered and not taken as the next screen,
            // which keeps the lambda false and the wait going.
            idleUntil(if (splash) 5_000L else 500L) {
                val next = shadowOf(current).nextStartedActivity
                val asks = next?.action == "android.content.pm.action.REQUEST_PERMISSIONS"
                if (asks) allow(current)
                next?.takeUnless { asks }?.also { started = it } != null
            }
            // Clearing a component-less intent here keeps launch from rejecting it and ends the
            // round as if nothing had been started.
            if (started?.component == null) started = null // e.g. a browser or share intent: not an app screen
            // If nothing was started, a finishing screen goes round again to wait for its
            // successor, which can last until the deadline; any other screen is the result.
            current = started?.let { launch(it) } ?: if (current.isFinishing) continue else return current
        }
        // On timeout the last screen reached is returned, even if it is finishing.
        return current
    }

    /** Answers the app's runtime permission request as a person who allows it. */
    private fun allow(activity: Activity) {
        // Without a recorded request nothing is granted. Otherwise every requested permission is
        // granted on the application, and the activity receives a result with all of them granted.
        val request = shadowOf(activity).lastRequestedPermission ?: return
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_GRANTED })
    }

    /** The texts a person sees on [activity]: visible TextViews and Compose text. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /**
     * A view that is not VISIBLE, whether GONE or INVISIBLE, hides its whole subtree. Texts come
     * out depth first in child order, with Compose text at the position of its host view.
     */
    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val out = mutableListOf<String>()
        if (view is TextView && !view.text.isNullOrBlank()) out += view.text.toString()
        if (view is ViewRootForTest) out += composeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) out += texts(view.getChildAt(i))
        return out
    }

    /**
     * The unmerged tree keeps texts separate even inside controls that merge their children's
     * semantics. A node's Text property can hold several strings, and all of them are kept.
     */
    private fun composeTexts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { composeTexts(it) }

    /**
     * Taps what shows [text] under [view] as a person's finger would reach it: a TextView's nearest
     * clickable View; in Compose the node's own or nearest enclosing click action, else the toggle
     * beside a label (a Switch next to its text in a Row), else a touch at the text's centre (text that
     * takes taps by pointer input, e.g. ClickableText). False when nothing shows [text].
     */
    fun tap(view: View, text: String): Boolean {
        // As in texts, a hidden view ends the search of its whole subtree.
        if (view.visibility != View.VISIBLE) return false
        val tapped = when {
            // The whole text must match exactly. The click goes to the nearest clickable ancestor,
            // or to the TextView itself when none is clickable.
            view is TextView && view.text?.toString() == text -> {
                var v: View? = view
                while (v != null && !v.isClickable) v = v.parent as? View
                (v ?: view).performClick()
                true
            }
            view is ViewRootForTest -> view.semanticsOwner.unmergedRootSemanticsNode.let {
                // The three ways are tried in order and the first that finds the text wins. A
                // click action therefore always beats a neighbouring toggle, and a raw touch is
                // the last resort.
                tapCompose(it, text) || tapBeside(it, text) || touchNode(view, it, text)
            }
            else -> false
        }
        // Only the first match found depth first is tapped, after which the app gets 300 ms to
        // react.
        if (tapped) {
            idleUntil(300)
            return true
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) if (tap(view.getChildAt(i), text)) return true
        return false
    }

    fun tap(activity: Activity, text: String): Boolean = tap(activity.window.decorView, text)

    /**
     * The click lambda's Boolean result is ignored: finding an action counts as a tap.
     */
    private fun tapCompose(node: SemanticsNode, text: String): Boolean =
        clickFor(node, { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true })?.let { it(); true } ?: false

    /** The click action of the first node that [matches], or of its nearest clickable ancestor. */
    fun clickFor(node: SemanticsNode, matches: (SemanticsNode) -> Boolean, click: (() -> Boolean)? = null): (() -> Boolean)? {
        // The nearest clickable ancestor's action is passed down as click and is replaced by each
        // node's own action. The search is pre-order, and a matching node with no action on itself
        // or above lets the search continue into its children. For a Button holding Text("Buy"),
        // the Text node matches and gets the Button's action.
        val own = node.config.getOrNull(SemanticsActions.OnClick)?.action ?: click
        if (own != null && matches(node)) return own
        return node.children.firstNotNullOfOrNull { clickFor(it, matches, own) }
    }

    /**
     * A text beside its control (e.g. a Switch next to its label in a Row): taps the control on the
     * label's line, as rows without semantics of their own leave all labels and switches side by side.
     */
    private fun tapBeside(node: SemanticsNode, text: String): Boolean {
        // The label and the control must be children of the same node. The control needs a
        // toggleable state and a click action, and it must overlap the label vertically with
        // strict bounds: a label spanning 100 to 140 matches a switch at 110 to 150, but not one
        // at 140 to 180.
        val label = node.children.firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        val control = label?.boundsInRoot?.let { l -> node.children.firstOrNull {
            it.config.getOrNull(SemanticsProperties.ToggleableState) != null && it.config.getOrNull(SemanticsActions.OnClick) != null &&
                it.boundsInRoot.top < l.bottom && it.boundsInRoot.bottom > l.top
        } }
        if (control != null) {
            // The filter above guarantees that OnClick is present, so this indexed read does not
            // throw.
            control.config[SemanticsActions.OnClick].action?.invoke()
            return true
        }
        // When no label and control pair is found at this level, each child is searched the same
        // way in turn.
        return node.children.any { tapBeside(it, text) }
    }

    /** A text without a click action (e.g. ClickableText) gets a touch at its centre. */
    fun touchNode(root: ViewRootForTest, node: SemanticsNode, text: String): Boolean {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) {
            // The centre is in the Compose root's coordinates, and the events go to the root's
            // view. Both events share one down time, with the up event 50 ms later, as in a short
            // tap.
            val c = node.boundsInRoot.center
            val t = SystemClock.uptimeMillis()
            root.view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
            root.view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, c.x, c.y, 0))
            return true
        }
        return node.children.any { touchNode(root, it, text) }
    }

    /** The dialog on screen (its window's view); null when none shows. */
    fun dialogView(): View? = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    /** The texts of the dialog on screen; none when no dialog shows. */
    fun dialogTexts(): List<String> = dialogView()?.let { texts(it) } ?: emptyList()

    /** The alert dialog on screen; null when none shows. */
    fun alertDialog(): androidx.appcompat.app.AlertDialog? =
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.takeIf { it.isShowing }

    /** Waits for an alert dialog to show and presses its [button]; false when none shows within [timeoutMs]. */
    fun press(button: Int, timeoutMs: Long = 10_000): Boolean {
        // button takes an AlertDialog button constant such as DialogInterface.BUTTON_POSITIVE.
        // Only the latest dialog counts, and only while it is showing.
        if (!idleUntil(timeoutMs) { alertDialog() != null }) return false
        alertDialog()!!.getButton(button).performClick()
        // The app gets 500 ms to act on the press.
        idleUntil(500)
        return true
    }

    /** Waits until the latest dialog shows [message] (an error or notice the app shows), up to [timeoutMs]. */
    fun dialogShows(message: String, timeoutMs: Long = 3_000): Boolean = idleUntil(timeoutMs) { message in dialogTexts() }

    /** Signs a guest registered on the backend in as the email login does (API POST sessions); its id. */
    fun signIn(backend: BackendStub, email: String = "anna@example.com", password: String = "password1"): Int {
        // The guest must exist on the stub before the login call. The API comes from Koin, so the
        // app must already be launched with Koin started.
        val id = backend.registerGuest(email, password)
        val api = KoinJavaComponent.get<IQuanolioApi>(IQuanolioApi::class.java)
        // The login call blocks the test thread until the stub answers, and its result becomes the
        // session without going through any login screen.
        AuthFacade.newSession(api.loginEmail(EmailLoginBundle(email, password, "")).blockingGet())
        return id
    }

    /**
     * The main screen after a first start (guest created, intro shown), as the splash opens it once the
     * intro is done; signed in first when [signedIn].
     */
    fun mainScreen(backend: BackendStub, signedIn: Boolean = false): Activity {
        // Following from the launcher creates the guest and shows the intro. Signing in happens
        // next, and MainActivity is then opened directly, so it starts with the session already in
        // place.
        follow(launchApp())
        if (signedIn) signIn(backend)
        val main = launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        idleUntil(2_000)
        return main
    }

    /** From the launcher as a new visitor: intro slides -> auth screen -> skip -> the main screen. */
    fun startAsVisitor(): Activity {
        // The result of the tap below is not checked, so a missing skip label shows up only in
        // which screen follow returns.
        val slides = follow(launchApp())
        slides.findViewById<View>(R.id.action_button).performClick()
        val auth = follow(slides)
        // Waits up to the default 10 s for the auth screen to show any text before looking for the
        // skip label.
        idleUntil { texts(auth).any { it.isNotBlank() } }
        tap(auth, auth.getString(R.string.auth_skip_with_blank))
        return pastFollowCategories(follow(auth))
    }

    /** On the onboarding's follow-categories screen, taps Done (nothing ticked); the screen it opens. */
    fun pastFollowCategories(screen: Activity): Activity {
        // Any other screen passes straight through, so callers can use this after any follow.
        if (screen !is it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesActivity) return screen
        val done = screen.findViewById<View>(R.id.follow_categories_done)
        // If Done never becomes visible within the default timeout, it is clicked anyway.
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
        // An existing guest is reused rather than registered twice, and each profile field is set
        // on the stub for that id.
        for ((key, value) in listOf("name" to "Mario", "birth_date" to "1990-05-01", "gender" to "uomo",
                "postcode" to "20100", "children" to "0")) backend.setDemographic(id, key, value)
        val slides = follow(launchApp())
        // The login screen is opened directly with the signIn argument and the slides activity as
        // the context, instead of being reached by tapping through the auth screen.
        val login = launch(it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity.newIntent(slides, "signIn"))
        // Waits until the email field exists in the view tree, since the lookups below would
        // otherwise return null.
        idleUntil { login.findViewById<View>(R.id.et_email) != null }
        // The text is set directly, so none of the key events or focus changes of real typing
        // happen.
        login.findViewById<TextView>(R.id.et_email).text = email
        login.findViewById<TextView>(R.id.et_password).text = password
        login.findViewById<View>(R.id.next).performClick()
        return pastFollowCategories(follow(login))
    }

    /** The list row (the RecyclerView's child) under [view] that shows [text]. */
    fun rowOf(view: View, text: String): View? {
        // The climb stops at the view whose parent is a RecyclerView. A matching TextView outside
        // any RecyclerView climbs to the top of the tree, where the parent is not a View and the
        // cast throws.
        if (view is TextView && view.text?.toString() == text) {
            var v: View = view
            while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
            return v
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) rowOf(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Touches [view] at its centre as a finger does (down, up), dispatched from [root], which holds it. */
    fun touch(root: View, view: View) {
        // The window positions of both views give the centre of view relative to root. With root
        // at (0, 63) and a 100 × 50 view at (40, 200), the touch lands at (90, 162).
        val r = IntArray(2).also { root.getLocationInWindow(it) }
        val v = IntArray(2).also { view.getLocationInWindow(it) }
        val x = (v[0] - r[0] + view.width / 2).toFloat()
        val y = (v[1] - r[1] + view.height / 2).toFloat()
        val t = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        idleUntil(300)
    }

    /**
     * Koin is stopped before freshSingletons runs; the renewed initializers ask Koin only on first
     * use, after the next test has started Koin again.
     */
    fun stop(backend: BackendStub?) {
        backend?.shutdown()
        stopKoin()
        freshSingletons()
    }

    /**
     * A phone starts each run in a new process; Robolectric runs many tests in one class loader. The
     * app's process-wide objects are built anew on the next test's first use: AppStrategiesFactory.instance
     * (e.g. the push strategy), the tracking SDK's service, the Koin objects DeeplinksManager, L10n and Events
     * took from the test that first used them, a deeplink destination a test left unpolled, and the process
     * lifecycle's count of started activities and its observers (set up again by the next start's
     * androidx-startup provider).
     */
    private fun freshSingletons() {
        // Clearing the controllers keeps the next test from pausing or recreating this test's
        // activities.
        launched.clear()
        // With its instance cleared, the next androidx-startup provider builds a new
        // AppInitializer, which runs the initializers again.
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }
            .set(null, null)
        val process = ProcessLifecycleOwner.get()
        // Zero counters, both sent flags set to true and a new registry give the process lifecycle
        // the state of a fresh start and drop the last test's observers. These names are private
        // fields of the library.
        for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true,
                "stopSent" to true, "registry" to LifecycleRegistry(process)))
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
        // The Lazy behind AppStrategiesFactory's instance is kept in the static field
        // instance$delegate. Renewing it makes the next use build a new factory.
        val strategies = it.quanolio.shopping.factory.AppStrategiesFactory::class.java.getDeclaredField("instance\$delegate")
        renew(strategies.apply { isAccessible = true }.get(null)) { it.quanolio.shopping.factory.AppStrategiesFactory() }
        for (single in listOf<Any>(DeeplinksManager, L10n)) {
            for (field in single.javaClass.declaredFields.filter { it.name.endsWith("\$delegate") }) {
                // The getter name is derived from the field name: a field called api$delegate
                // gives getApi, and that getter's return type is the class requested from Koin.
                val getter = "get" + field.name.removeSuffix("\$delegate").replaceFirstChar { it.uppercase() }
                val type = single.javaClass.getDeclaredMethod(getter).returnType
                renew(field.apply { isAccessible = true }.get(single)) { KoinJavaComponent.get<Any>(type) }
            }
        }
        // Resetting this drops any destination a test left unpolled, so it is not delivered in the
        // next test.
        DeeplinksManager::class.java.getDeclaredField("unhandledDestination").apply { isAccessible = true }
            .set(null, DeepLink(NoDestination))
        // Events keeps its tracker as a Lazy in a static field, so it is renewed the same way and
        // resolves IAggregateTracker from Koin.
        renew(it.quanolio.shopping.util.events.model.Events::class.java.getDeclaredField("aggregateTracker")
            .apply { isAccessible = true }.get(null)) { KoinJavaComponent.get<Any>(IAggregateTracker::class.java) }
        // the tracking SDK's service, built with the last test's application, stops with its thread
        com.ixridor.adformtrackingsdk.TrackingSdk::class.java.getDeclaredField("trackingService").apply { isAccessible = true }.let { service ->
            (service.get(null) as? com.ixridor.adformtrackingsdk.TrackingSdk.TrackingService)?.handler?.looper?.quitSafely()
            // The looper is quit before the field is cleared, because once cleared the old service
            // can no longer be reached.
            service.set(null, null)
        }
        timber.log.Timber.uprootAll() // the next test's application plants its log tree again
    }

    /**
     * Expects a Lazy with fields named initializer and _value, as the default lazy { }
     * implementation has. That implementation drops its initializer after the first read, so both
     * fields are set: first the new initializer, then _value back to the UNINITIALIZED_VALUE
     * marker, so the next read runs the new initializer. The old value is discarded without any
     * cleanup.
     */
    private fun renew(lazy: Any, initializer: () -> Any) {
        lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(lazy, initializer)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
    }
}
