/*
 * Opens a film's web page in the browser, and does nothing when no context is attached.
 */
package it.quanolio.shopping.ui.rows.types.films.list

import android.app.Activity
import it.quanolio.shopping.util.openUrlInBrowser
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

class FilmsListRouting : BaseRxRouting<Activity>(), FilmsListContract.Routing {

    override fun goToCinemaWebsite(movieUrl: String) {
        relatedContext?.run {
            openUrlInBrowser(movieUrl)
        }
    }
}
