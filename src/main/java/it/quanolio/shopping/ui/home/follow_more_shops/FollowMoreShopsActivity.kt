/*
 * Passive VIPER screen that lists the shops of one row and forwards user actions and lifecycle
 * steps to its presenter as UiEvents on a single PublishSubject. It reads the row type, id and
 * title from the launching intent and reports the id and title in OnCreate. The View methods are
 * how the presenter updates it: list setup, toolbar, shops, dialogs and loading. The alert dialog
 * delegate and the toolbar back button push into that same subject, and the list controller is
 * handed it too, so one stream carries the screen's input.
 */
package it.quanolio.shopping.ui.home.follow_more_shops

import io.reactivex.subjects.PublishSubject

import com.mateuszkoslacz.moviper.base.view.activity.ViperAiPassiveActivity

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import com.airbnb.epoxy.EpoxyRecyclerView

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowType
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.delegate.IAlertDialogDelegate
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.common.event.UiEvent

import org.koin.android.ext.android.inject

class FollowMoreShopsActivity : ViperAiPassiveActivity<FollowMoreShopsContract.View>(), FollowMoreShopsContract.View {

    companion object {
        /**
         * Intent extra keys: the launcher puts the row's RowType as a Serializable, its Int id and
         * its title under these.
         */
        const val ROW_TYPE = "row_type_extra"
        const val ROW_ID = "row_id_extra"
        const val ROW_TITLE = "row_title_extra"
    }

    override fun getLayoutId(): Int = R.layout.activity_follow_more_shops

    private val recycler: EpoxyRecyclerView by lazy { findViewById<EpoxyRecyclerView>(R.id.recycler) }
    private lateinit var rowType: RowType
    /**
     * -1 stands for a missing ROW_ID extra; onCreate overwrites it, and OnStop reports whatever
     * value it holds.
     */
    private var rowId = -1
    private lateinit var followMoreShopsListController: FollowMoreShopsListController
    /**
     * Exposed to the presenter through getUiEvents; a PublishSubject delivers only events emitted
     * after a subscriber attaches.
     */
    private val uiEvents = PublishSubject.create<UiEvent>()
    private val subscriptionsManager: IShopSubscriptionsManager by inject()
    override fun getUiEvents(): PublishSubject<UiEvent> = uiEvents
    /**
     * Created on the first showLoading or hideLoading call, using the activity context.
     */
    private val progressDialogDelegate: ISupportProgressDialogDelegate by lazy {
        ProgressDialogDelegate(context)
    }
    private val alertDialogDelegate: IAlertDialogDelegate by lazy {
        // Dialog button presses are not handled here; each becomes a DialogButtonClicked event
        // carrying the button type.
        AlertDialogDelegate(context) { _, buttonType ->
            uiEvents.onNext(FollowMoreShopsEvents.DialogButtonClicked(buttonType))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_follow_more_shops)
        // The safe cast plus elvis falls back to RowType.UNKNOWN when the extra is absent or of
        // another type, so onStop can always read rowType once onCreate has run.
        rowType = intent.getSerializableExtra(ROW_TYPE) as? RowType ?: RowType.UNKNOWN
        rowId = intent.getIntExtra(ROW_ID, -1)
        val rowTitle = intent.getStringExtra(ROW_TITLE) ?: ""
        // The row id and title reach the presenter through this event, e.g. ROW_ID 12 with no
        // ROW_TITLE yields OnCreate(rowId = 12, rowTitle = "").
        uiEvents.onNext(FollowMoreShopsEvents.OnCreate(rowId = rowId, rowTitle = rowTitle))
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the Epoxy models on every resume. setupList must already have assigned the
        // lateinit controller, or this access throws UninitializedPropertyAccessException.
        followMoreShopsListController.requestModelBuild()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_shopping_activity, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.options_menu_search) {
            uiEvents.onNext(FollowMoreShopsEvents.SearchClicked)
        }
        // Returns true for every item, so all menu selections are consumed here even though only
        // search produces an event.
        return true
    }

    override fun onStop() {
        // Sends the row type and id with the stop event so the stop can be tied to the row that
        // was shown.
        uiEvents.onNext(FollowMoreShopsEvents.OnStop(rowId = rowId, rowType = rowType))
        super.onStop()
    }

    override fun createPresenter(): ViperPresenter<FollowMoreShopsContract.View> = FollowMoreShopsPresenter()

    /**
     * The title is the toolbar string resource, then " / ", then the row title, e.g. rowTitle
     * "Shoes" gives "<resource text> / Shoes".
     */
    override fun configToolbarWithTitle(rowTitle: String) = configTopBar(
        topbar = findViewById(R.id.home_activity_top_bar),
        statusbarConfig = StatusbarConfig.noOverrides,
        toolbarConfig = ToolbarConfig.Builder()
            .setTitle(getString(R.string.world_shops_toolbar_title) + " / $rowTitle")
            .setBackButtonType(
                BackButtonType.CustomBackButton(
                    R.drawable.ic_arrow_left_24dp,
                    R.color.black_text
                ) {
                    // The back arrow does not finish the activity itself; it only emits
                    // CloseClicked.
                    uiEvents.onNext(FollowMoreShopsEvents.CloseClicked)
                }
            )
            .build()
    )

    /**
     * Creates the controller and installs its adapter. It must run before onResume, showShops or
     * any other use of the lateinit controller.
     */
    override fun setupList(rowTitle: String) {
        followMoreShopsListController = FollowMoreShopsListController(
            uiEvents,
            context,
            rowTitle,
            subscriptionsManager
        )
        recycler.adapter = followMoreShopsListController.adapter
    }

    override fun showShops(shops: List<Shop>) {
        // Delegates to the controller that setupList created.
        followMoreShopsListController.setShops(shops)
    }

    override fun updateAlertDialog(state: AlertDialogState) {
        alertDialogDelegate.handleDialogsState(state = state)
    }

    override fun hideLoading() {
        progressDialogDelegate.dismiss()
    }

    override fun showLoading() {
        progressDialogDelegate.show()
    }
}
