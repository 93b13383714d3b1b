/*
 * Builds the reward details presenter from the serialized reward list taken from the launch
 * intent. During construction it passes that list to the interactor, and it gets its interactor
 * and routing from RewardDetailsContract.Module, so instances set there take precedence over new
 * defaults.
 */
package it.quanolio.shopping.ui.rewards.details

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsPresenter

class RewardDetailsPresenter(
    serializedDetailsList: String?
) : ViperDetailsPresenter<RowItem.Reward, RewardDetailsContract.View, RewardDetailsContract.Interactor, RewardDetailsContract.Routing>(),
    ViperPresenter<RewardDetailsContract.View> {

    init {
        // Without a list, setData is never called and the interactor later fails when it loads its
        // items.
        serializedDetailsList?.let {
            interactor.setData(it)
        }
    }

    /**
     * Delegates to the Module, which prefers an instance it already holds.
     */
    override fun createInteractor(): RewardDetailsContract.Interactor {
        return RewardDetailsContract.Module.interactor()
    }

    override fun createRouting(): RewardDetailsContract.Routing {
        return RewardDetailsContract.Module.routing()
    }
}
