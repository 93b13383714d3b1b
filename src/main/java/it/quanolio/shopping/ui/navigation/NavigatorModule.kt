/*
 * Koin factory giving a fresh Navigator for each Activity passed as a parameter.
 */
package it.quanolio.shopping.ui.navigation

import android.app.Activity
import org.koin.dsl.module

val navigatorModule = module {
    factory<INavigator> { (activity: Activity) ->
        Navigator(relatedContext = activity)
    }
}
