/*
 * Opens the details screen for competitions. The companion's createIntent packs the selected id,
 * the ids to load and a serialized list of all items into the launching Intent. createPresenter
 * later reads that list back out under the same private key and hands it to the presenter. Each
 * competition is shown in a CompetitionDetailsContentFragment, and the screen gives no
 * middle-button text.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import android.content.Context
import android.content.Intent
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsActivity
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.rows.types.competitions.details.content.CompetitionDetailsContentFragment

class CompetitionDetailsActivity : ViperDetailsActivity<CompetitionDetailsContract.View, RowItem.Competition>(), CompetitionDetailsContract.View {

    override fun getMiddleButtonText(): String? = null

    override fun createContentFragment(): DetailsContentFragment<RowItem.Competition> = CompetitionDetailsContentFragment()

    /**
     * getStringExtra returns null when the extra is missing, and the presenter then leaves the
     * interactor without data.
     */
    override fun createPresenter(): ViperPresenter<CompetitionDetailsContract.View> =
            CompetitionDetailsPresenter(intent.getStringExtra(SERIALIZED_DETAILS_LIST))

    companion object {
        private const val SERIALIZED_DETAILS_LIST = "serialized_details_list"

        // Only the serialized list uses a shared constant key; the two id keys are plain literals,
        // so any code reading them must spell them the same way.
        fun createIntent(context: Context, selectedObjectId: Int, idsToLoad: IntArray, allItemsSerialized: String): Intent {
            val i = Intent(context, CompetitionDetailsActivity::class.java)
            i.putExtra("selectedObjectId", selectedObjectId)
            i.putExtra("detailsObjectsIds", idsToLoad)
            i.putExtra(SERIALIZED_DETAILS_LIST, allItemsSerialized)
            return i
        }
    }
}
