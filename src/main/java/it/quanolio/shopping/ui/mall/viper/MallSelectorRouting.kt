/*
 * Closes the mall selector: if an activity is attached, its result is set to OK with no data and
 * it is finished.
 */
package it.quanolio.shopping.ui.mall.viper

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

@StabilityInferred(parameters = 0)
class MallSelectorRouting : BaseRxRouting<Activity>(), MallSelectorContract.Routing {
    override fun dismiss() {
        relatedContext?.setResult(Activity.RESULT_OK, null)
        relatedContext?.finish()
    }
}
