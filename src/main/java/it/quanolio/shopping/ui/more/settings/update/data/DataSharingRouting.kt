package it.quanolio.shopping.ui.more.settings.update.data

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

/**
 * Adds no members; it binds BaseRxRouting to Activity and the Routing contract.
 */
class DataSharingRouting : BaseRxRouting<Activity>(), DataSharingContract.Routing
