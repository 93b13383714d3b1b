package it.quanolio.shopping.ui.rows.types.games.list

import a6.b_2
import android.app.Activity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mateuszkoslacz.moviper.base.routing.a_2
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.types.games.details.GameDetailsActivity

class GameListRouting : a_2<Activity>(), GameListContract.Routing, a6.a_2 {

    // Resolved lazily from the component's own scope, or from the root scope otherwise
    private val gson: Gson by lazy(s6.a_2.b()) {
        val component: a6.a_2 = this
        (if (component is b_2) component.a() else component.getKoin().i().e()).b(Gson::class, null, null)
    }

    override fun goToGameDetails(game: RowItem.Game) {
        // Without a related context the click does nothing.
        val context = getRelatedContext() ?: return

        // The game is sent to the details screen as a JSON string, so both sides must agree on the
        // RowItem.Game model.
        val type = object : TypeToken<RowItem.Game>() {}.type
        val gameJson = gson.toJson(game, type)
        context.startActivity(GameDetailsActivity.createIntent(context, gameJson))
    }
}
