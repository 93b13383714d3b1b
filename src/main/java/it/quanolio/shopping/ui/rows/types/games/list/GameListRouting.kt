/*
 * Opens the game details screen by serialising the tapped game to JSON and passing that string to
 * the details activity's intent factory.
 */
package it.quanolio.shopping.ui.rows.types.games.list

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.component.inject
import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsActivity

class GameListRouting : BaseRxRouting<Activity>(), GameListContract.Routing, KoinComponent {

    // Resolved lazily from the component's own scope, or from the root scope otherwise
    private val gson: Gson by inject()

    override fun goToGameDetails(game: RowItem.Game) {
        // When no related context is held, the tap is dropped without navigating.
        val context = getRelatedContext() ?: return

        // The explicit type token makes Gson serialise using the declared RowItem.Game type.
        val type = object : TypeToken<RowItem.Game>() {}.type
        val gameJson = gson.toJson(game, type)
        context.startActivity(GameDetailsActivity.createIntent(context, gameJson))
    }
}
