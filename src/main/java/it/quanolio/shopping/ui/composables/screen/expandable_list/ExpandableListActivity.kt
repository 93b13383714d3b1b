/*
 * Shows a list of cards under a top app bar whose back button finishes the activity. The start
 * function packs a title, an analytics screen and the cards into intent extras. The activity reads
 * them back lazily by the same keys. The view model gets the cards and the navigator when it is
 * created, and onCreate assigns the navigator again. onStart and onStop mark when the screen is in
 * view for analytics.
 */
package it.quanolio.shopping.ui.composables.screen.expandable_list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import it.quanolio.shopping.ui.composables.appbar.AppBarButtonConfig
import it.quanolio.shopping.ui.composables.appbar.QuanolioTopAppBar
import it.quanolio.shopping.ui.composables.appbar.setContentWithTopAppBar
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.composables.theme.appBarBackground
import it.quanolio.shopping.ui.navigation.INavigator
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ExpandableListActivity : ComponentActivity() {
    /**
     * The navigator is built with this activity as its parameter, so each activity instance has
     * its own.
     */
    private val navigator: INavigator by inject { parametersOf(this@ExpandableListActivity) }

    /**
     * These parameters are used only when the view model is first created; if the data extra is
     * missing, the list passed is null.
     */
    private val viewModel: ExpandableListViewModel by viewModel {
        parametersOf(
            intent.extras?.getParcelableArrayList<CardConfig>(DATA_KEY),
            navigator
        )
    }

    private val title: String by lazy { intent.extras?.getString(TITLE_KEY) ?: "" }
    /**
     * The cast throws if the screen extra is absent, and because the property is lazy that happens
     * on the first onStart.
     */
    private val screen: AnalyticsEvent.ScreenEnum by lazy { intent.extras?.getSerializable(
        SCREEN_KEY) as AnalyticsEvent.ScreenEnum }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A view model that survives a recreation gets this activity's navigator.
        viewModel.navigator = navigator

        setContentWithTopAppBar(
            topAppBar = {
                QuanolioTopAppBar(
                    title,
                    appBarBackground,
                    AppBarButtonConfig.Shown(Icons.Default.ArrowBack, clickListener = { finish() })
                )
            },
            content = {
                ExpandableList(viewModel)
            }
        )
    }

    override fun onStart() {
        super.onStart()
        // Each startView here is paired with the stopView in onStop, once for every period the
        // screen is visible.
        Events.startView(screen)
    }

    override fun onStop() {
        super.onStop()
        Events.stopView(screen)
    }

    companion object {
        private const val TITLE_KEY = "ExpandableListActivity_Title"
        private const val DATA_KEY = "ExpandableListActivity_Data"
        private const val SCREEN_KEY = "ExpandableListActivity_Screen"

        fun start(startingActivity: Activity, titleText: String, screenEnum: AnalyticsEvent.ScreenEnum, itemsToShow: List<CardConfig>) {
            val intent = Intent(startingActivity, ExpandableListActivity::class.java).apply {
                // The cards are copied into an ArrayList, the list type read back by
                // getParcelableArrayList.
                putExtra(DATA_KEY, ArrayList(itemsToShow))
                putExtra(TITLE_KEY, titleText)
                putExtra(SCREEN_KEY, screenEnum)
            }
            startingActivity.startActivity(intent)
        }
    }

}
