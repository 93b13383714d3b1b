package it.quanolio.shopping.ui.base.detailsnav.viper

import android.app.Activity
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

/*
    Generic details routing. It offers basic functional like close view.
 */
abstract class ViperDetailsRouting<RelatedContext : Activity> : BaseRxRouting<RelatedContext>() {

    /*
        Close details view
     */
    fun closeView() {
        // Does nothing when there is no related Activity. Otherwise it finishes it.
        relatedContext?.finish()
    }
}
