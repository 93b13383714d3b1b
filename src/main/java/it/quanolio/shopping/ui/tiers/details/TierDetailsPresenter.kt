package it.quanolio.shopping.ui.tiers.details

import com.mateuszkoslacz.moviper.base.presenter.BaseRxPresenter

import it.quanolio.shopping.ui.tiers.details.TierDetailsContract.Module
import it.quanolio.shopping.ui.tiers.details.TierDetailsEvent.BackArrowClicked
import it.quanolio.shopping.ui.tiers.details.TierDetailsEvent.TierIdObtained
import it.quanolio.shopping.ui.tiers.getTierIcon
import it.quanolio.shopping.ui.tiers.model.TierData
import it.quanolio.shopping.util.resource.IResourceProvider
import it.quanolio.shopping.util.subscribeSafe

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TierDetailsPresenter : BaseRxPresenter<TierDetailsContract.View, TierDetailsContract.Interactor, TierDetailsContract.Routing>(),
    ViperPresenter<TierDetailsContract.View>, KoinComponent {

    private val resourceProvider: IResourceProvider by inject()

    override fun attachView(view: TierDetailsContract.View) {
        super.attachView(view)

        // Handles event where back arrow is clicked
        with(view.uiEvents.ofType(BackArrowClicked::class.java)) {
            addSubscription(subscribeSafe { routing.goBack() })
        }

        // Handles event where tier id is obtained
        val tierInfoObtainedObservable = with(view.uiEvents.ofType(TierIdObtained::class.java)) {
            // Runs for each id before the data request starts and before any scheduler switch.
            doOnNext { view.loadTierRewards(it.id) }
                .observeOn(Schedulers.io())
                .flatMapSingle { event -> interactor.getTierData(event.id) }
                .observeOn(AndroidSchedulers.mainThread())
        }

        with(tierInfoObtainedObservable) {
            addSubscription(subscribeSafe { data ->
                view.showTierInfo(
                    name = data.name,
                    icon = data.getTierIcon(resourceProvider),
                    description = data.description
                )
                // Runs after the header info is shown, using the same data.
                showActionTriggers(view, data)
            })
        }

    }

    /**
     * Shows or hides the list that contains all the action triggers associated with this tier
     * depending on whether the provided list is empty or not.
     * @param view the ui element representing the interface of this presenter
     * @param data represents all the necessary information associated with this tier
     */
    private fun showActionTriggers(view: TierDetailsContract.View, data: TierData) {
        with(data.actionTriggers) {
            // An empty list hides the section rather than showing an empty one.
            if (isNotEmpty()) {
                view.showTierActionTriggers(tierName = data.name, actionTriggers = this)

            } else {
                view.hideTierActionTriggers()
            }
        }
    }

    override fun createInteractor(): TierDetailsContract.Interactor = Module.interactor()

    override fun createRouting(): TierDetailsContract.Routing = Module.routing()

}
