/*
 * Full-screen viewer that shows one image from a URL with zoom and a close button. createIntent
 * writes the URL and aspect ratio as intent extras, and onCreate reads them back, using a ratio of
 * 1.0 when that extra is absent. The image sits centered in a padded zoomable box, and the close
 * button sits in a second full-size box.
 */
package it.quanolio.shopping.ui.shops

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import it.quanolio.shopping.ui.composables.common.CloseButton
import it.quanolio.shopping.ui.composables.common.ErrorHandlingImageComposable
import it.quanolio.shopping.ui.composables.appbar.setContentFullScreen
import it.quanolio.shopping.ui.composables.theme.QuanolioStyle
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.composables.zoomable

class ImageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imageUrl = intent.getStringExtra(ARG_IMAGE_URL) ?: ""
        val ratio = intent.getFloatExtra(ARG_IMAGE_RATIO, 1.0f)
        setContentFullScreen(fromStrategy = false) {
            QuanolioTheme {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(QuanolioStyle.Spacing.single)
                        .zoomable(),
                    contentAlignment = Alignment.Center
                ) {
                    ErrorHandlingImageComposable(
                        modifier = Modifier.fillMaxWidth(),
                        url = imageUrl,
                        ratio = ratio
                    )
                }
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(22.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Modifier.align overrides the box's TopStart content alignment, pinning the
                    // button to the top end corner; finish closes the viewer.
                    CloseButton(
                        modifier = Modifier.align(alignment = Alignment.TopEnd),
                        onClick = { finish() }
                    )
                }
            }
        }
    }

    companion object {

        /**
         * The keys are private, so callers outside this class build the extras through
         * createIntent rather than naming the keys.
         */
        private const val ARG_IMAGE_URL = "param_image_url"
        private const val ARG_IMAGE_RATIO = "param_image_ratio"

        fun createIntent(context: Context, imageUrl: String, ratio: Float): Intent {
            val intent = Intent(context, ImageActivity::class.java)
            intent.putExtra(ARG_IMAGE_URL, imageUrl)
            intent.putExtra(ARG_IMAGE_RATIO, ratio)
            return intent
        }

    }
}
