package it.quanolio.shopping.ui.more.settings.update.data

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.a_2

/**
 * Adds no members; it binds a_2 to Activity and the Routing contract.
 */
class DataSharingRouting : a_2<Activity>(), DataSharingContract.Routing
