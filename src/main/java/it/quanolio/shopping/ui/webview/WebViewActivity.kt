/*
 * Hosts a web page full-screen under a top app bar. The URL, title and optional analytics screen
 * arrive as intent extras built by newIntent. The bar's close button finishes the activity, and
 * the page itself is a WebViewFragment embedded through a Compose fragment container.
 */
package it.quanolio.shopping.ui.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.Modifier
import it.quanolio.shopping.ui.composables.appbar.AppBarButtonConfig
import it.quanolio.shopping.ui.composables.appbar.QuanolioTopAppBar
import it.quanolio.shopping.ui.composables.appbar.setContentWithTopAppBar
import it.quanolio.shopping.ui.composables.theme.appBarBackground
import it.quanolio.shopping.ui.home.check_in.actions.modal.compose.ReusableFragmentComponent
import it.quanolio.shopping.util.events.AnalyticsEvent

class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the bar and fragment always get a non-null
        // value.
        val title = intent.getStringExtra(ARG_TITLE).orEmpty()
        val url = intent.getStringExtra(ARG_URL).orEmpty()
        // The safe cast yields null when no screen was put, because newIntent adds it only when it
        // is non-null.
        val screen = intent.getSerializableExtra(ARG_SCREEN) as? AnalyticsEvent.ScreenEnum
        setContentWithTopAppBar(
            topAppBar = { QuanolioTopAppBar(title, appBarBackground, startConfig = AppBarButtonConfig.Shown(Icons.Default.Close) {
                finish()
            }) },
            content = { ReusableFragmentComponent(
                WebViewFragment.newInstance(url, screen),
                supportFragmentManager, "MapFragmentTag",
                Modifier.fillMaxSize()
            ) }
        )
    }

    companion object {
        /**
         * These keys are shared by newIntent and onCreate, so both sides must use the same
         * constants.
         */
        private const val ARG_URL = "arg__url"
        private const val ARG_TITLE = "arg_title"
        private const val ARG_SCREEN = "arg_screen"

        /**
         * Builds every launch intent so that its extras match the keys onCreate reads. A null
         * screen is left out.
         */
        fun newIntent(context: Context, url: String, title: String, screen: AnalyticsEvent.ScreenEnum? = null): Intent {
            return Intent(context, WebViewActivity::class.java).apply {
                putExtra(ARG_URL, url)
                putExtra(ARG_TITLE, title)
                screen?.let {
                    putExtra(ARG_SCREEN, screen)
                }
            }
        }
    }
}
