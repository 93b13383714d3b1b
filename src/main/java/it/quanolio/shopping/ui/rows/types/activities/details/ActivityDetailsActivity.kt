/*
 * Details screen for activities. createIntent packs the selected id, the ids to page through and
 * the JSON list of all items into the Intent. createPresenter hands that JSON to the presenter,
 * which forwards it to the interactor. The content fragment renders each activity, and this screen
 * has no middle button.
 */
package it.quanolio.shopping.ui.rows.types.activities.details

import android.content.Context
import android.content.Intent
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsActivity
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.rows.types.activities.details.content.ActivityDetailsContentFragment
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

class ActivityDetailsActivity : ViperDetailsActivity<ActivityDetailsContract.View, RowItem.Activity>(),
    ActivityDetailsContract.View {

    override fun createContentFragment(): DetailsContentFragment<RowItem.Activity> =
        ActivityDetailsContentFragment()

    override fun getMiddleButtonText(): String? = null

    /**
     * getStringExtra returns null when the extra is absent; the presenter then skips setData.
     */
    override fun createPresenter(): ViperPresenter<ActivityDetailsContract.View> =
        ActivityDetailsPresenter(intent.getStringExtra(SERIALIZED_DETAILS_LIST))


    companion object {
        /*
        The json serialized object to display the detail object
         */
        private const val SERIALIZED_DETAILS_LIST = "serialized_details_list"

        fun createIntent(
            context: Context,
            selectedObjectId: Int,
            idsToLoad: IntArray,
            allItemsSerialized: String
        ): Intent {
            val intent = Intent(context, ActivityDetailsActivity::class.java)
            // These two keys are plain string literals, so any code that reads them must use
            // exactly the same strings.
            intent.putExtra("selectedObjectId", selectedObjectId)
            intent.putExtra("detailsObjectsIds", idsToLoad)
            intent.putExtra(SERIALIZED_DETAILS_LIST, allItemsSerialized)
            return intent
        }
    }

}
