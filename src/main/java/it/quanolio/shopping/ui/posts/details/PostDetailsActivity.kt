/*
 * Hosts the post details screen. Each post is shown in a web-view content fragment. The presenter
 * drives the progress dialog and the alert dialogs through the View methods, and taps on alert
 * buttons go back to it as events on uiEvents. The intent built by createIntent carries the
 * serialized post list that createPresenter reads back.
 */
package it.quanolio.shopping.ui.posts.details

import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.delegate.IAlertDialogDelegate
import it.quanolio.shopping.delegate.ISupportProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsActivity
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.posts.PostWebviewFragment

@StabilityInferred(parameters = 0)
class PostDetailsActivity : ViperDetailsActivity<PostDetailsContract.View, RowItem.Post>(),
    PostDetailsContract.View {

    /**
     * A PublishSubject delivers each event only to subscribers present when it is emitted, so
     * button taps made before the presenter subscribes are not replayed.
     */
    override val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    private val progressDialogDelegate: ISupportProgressDialogDelegate by lazy {
        ProgressDialogDelegate(context)
    }

    /**
     * Built on first use. Every button press on a dialog it shows becomes a DialogButtonClicked
     * event carrying the dialog type and button, so decisions about dialogs stay with the
     * presenter.
     */
    private val alertDialogDelegate: IAlertDialogDelegate by lazy {
        AlertDialogDelegate(context) { type, button ->
            this.uiEvents.onNext(PostDetailsEvent.DialogButtonClicked(type, button))
        }
    }

    /**
     * Every post page is rendered by a new PostWebviewFragment.
     */
    override fun createContentFragment(): DetailsContentFragment<RowItem.Post> {
        return PostWebviewFragment()
    }

    override fun getMiddleButtonText(): String {
        return getString(R.string.details_go_to_shop)
    }

    override fun hideLoading() {
        progressDialogDelegate.dismiss()
    }

    override fun showLoading() {
        progressDialogDelegate.show()
    }

    override fun updateAlertDialog(state: AlertDialogState) {
        alertDialogDelegate.handleDialogsState(state)
    }

    /**
     * Reads the same SERIALIZED_DETAILS_LIST key that createIntent writes. If the extra is absent,
     * getStringExtra yields null, which is passed on as it is.
     */
    override fun createPresenter(): ViperPresenter<PostDetailsContract.View> {
        return PostDetailsPresenter(intent.getStringExtra(SERIALIZED_DETAILS_LIST))
    }

    companion object {
        private const val SERIALIZED_DETAILS_LIST = "serialized_details_list"

        /**
         * The caller hands over the whole post list already serialized as a string, together with
         * the selected id and the ids to load, under the three extra keys set below.
         */
        fun createIntent(
            context: Context,
            selectedObjectId: Int,
            idsToLoad: IntArray,
            allItemsSerialized: String
        ): Intent {
            return Intent(context, PostDetailsActivity::class.java).apply {
                putExtra("selectedObjectId", selectedObjectId)
                putExtra("detailsObjectsIds", idsToLoad)
                putExtra(SERIALIZED_DETAILS_LIST, allItemsSerialized)
            }
        }
    }
}
