/*
 * Wraps the LoadingSpinner composable in a classic Android View so layouts built from views can
 * show it with default size and color inside the app theme.
 */
package it.quanolio.shopping.ui.composables.common

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme

/**
 * JvmOverloads generates the standard View constructors needed for XML inflation.
 */
class LoadingSpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    override fun Content() {
        QuanolioTheme {
            LoadingSpinner()
        }
    }
}
