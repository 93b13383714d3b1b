/*
 * A passive VIPER view: every user action and lifecycle step is pushed into uiEvents for the
 * presenter. The presenter drives the screen back through showLoading, addCategoryItem,
 * presentAllItems and updateAlertDialog. Category rows are built one at a time as CheckBoxes in a
 * LinearLayout, and each sends its category id when toggled.
 */
package it.quanolio.shopping.ui.appIntro.followcategory

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.base.view.activity.ViperAiPassiveActivity
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.shop.ShopCategory
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.util.events.AnalyticsEvent

/**
 * Onboarding screen listing the shop categories as check boxes; ticking one follows it, Done saves
 * the choice and opens the main screen (FollowCategoriesPresenter decides).
 */
class FollowCategoriesActivity :
    ViperAiPassiveActivity<FollowCategoriesContract.View>(),
    FollowCategoriesContract.View {

    /**
     * A PublishSubject replays nothing, so events sent before the presenter subscribes are lost.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    override val screen: AnalyticsEvent.ScreenEnum
        get() = AnalyticsEvent.ScreenEnum.FOLLOW_SHOP_CATEGORIES

    /**
     * Looked up on first use, so the layout must already be set when these are first read.
     */
    private val categoriesList: LinearLayout by lazy { findViewById(R.id.follow_categories_list) }
    private val loading: View by lazy { findViewById(R.id.follow_categories_loading) }
    private val doneButton: TextView by lazy { findViewById(R.id.follow_categories_done) }

    /**
     * Dialog button clicks go back to the presenter as DialogButtonClicked, carrying both the
     * dialog type and the button type.
     */
    private val alertDialogDelegate by lazy {
        AlertDialogDelegate(this) { dialogType, dialogButtonType ->
            uiEvents.onNext(FollowCategoriesContract.DialogButtonClicked(dialogType, dialogButtonType))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_follow_categories

    override fun injectViews() {
        super.injectViews()
        doneButton.setOnClickListener { uiEvents.onNext(FollowCategoriesContract.DoneClicked) }
    }

    override fun onStart() {
        super.onStart()
        uiEvents.onNext(FollowCategoriesContract.OnStartCalled)
    }

    override fun onStop() {
        // Sent before super.onStop(), while the activity still counts as started.
        uiEvents.onNext(FollowCategoriesContract.OnStopCalled)
        super.onStop()
    }

    override fun createPresenter(): ViperPresenter<FollowCategoriesContract.View> = FollowCategoriesPresenter()

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun addCategoryItem(category: ShopCategory) {
        // addView appends, so rows appear in the order the presenter adds them.
        categoriesList.addView(
            CheckBox(this).apply {
                text = category.name
                // The listener is attached after the text and the CheckBox starts unchecked, so
                // only later toggles emit events. Example: ticking then unticking sends
                // CategoryChecked(id), then CategoryUnchecked(id).
                setOnCheckedChangeListener { _, isChecked ->
                    uiEvents.onNext(
                        if (isChecked) FollowCategoriesContract.CategoryChecked(category.id)
                        else FollowCategoriesContract.CategoryUnchecked(category.id)
                    )
                }
            }
        )
    }

    /**
     * The list and the Done button become visible together, after the presenter has added the
     * items.
     */
    override fun presentAllItems() {
        categoriesList.visibility = View.VISIBLE
        doneButton.visibility = View.VISIBLE
    }

    override fun updateAlertDialog(state: AlertDialogState) {
        alertDialogDelegate.handleDialogsState(state)
    }
}
