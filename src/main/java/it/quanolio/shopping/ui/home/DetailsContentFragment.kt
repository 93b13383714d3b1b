/*
 * Base fragment that turns its view-created, resume and pause callbacks into RxJava subjects, so
 * that outside code can subscribe to them, and that opens the auth screen for a result. A
 * successful sign-in is pushed into the view-created subject with RESULT_OK instead of 1.
 * Subscribers therefore see it as another view-created event and can tell the two apart only by
 * the value. Subclasses render their data through updateUI.
 */
package it.quanolio.shopping.ui.home

import io.reactivex.subjects.PublishSubject

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.ui.signup.auth.AuthScreenType
import it.quanolio.shopping.util.events.AnalyticsEvent

abstract class DetailsContentFragment<DataType> : Fragment {

    val fragmentOnViewCreated = PublishSubject.create<Int>()
    val fragmentOnResume = PublishSubject.create<Int>()
    val fragmentOnPause = PublishSubject.create<Int>()

    /**
     * Set up as a property so the launcher is registered while the fragment is being constructed,
     * before it is created. Cancelled or failed results emit nothing.
     */
    private val signInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                fragmentOnViewCreated.onNext(Activity.RESULT_OK)
            }
        }

    constructor() : super()
    constructor(@LayoutRes layoutId: Int) : super(layoutId)

    abstract fun updateUI(data: DataType)

    open fun performSignInAction() {}

    fun launchSignIn(objectId: Int, openedFrom: AnalyticsEvent.ScreenEnum) {
        // The id goes onto the host activity's intent rather than the auth intent, so it is still
        // there when the result returns.
        activity?.intent?.putExtra("selectedObjectId", objectId)
        signInLauncher.launch(
            AuthActivity.createIntent(requireContext(), AuthScreenType.InContext(openedFrom))
        )
    }

    override fun onPause() {
        super.onPause()
        fragmentOnPause.onNext(1)
    }

    override fun onResume() {
        super.onResume()
        fragmentOnResume.onNext(1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentOnViewCreated.onNext(1)
    }

}
