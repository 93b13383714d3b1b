/*
 * Shows one slide as a Compose screen inside a Fragment. `newInstance` packs a `Slide` and a list
 * of strings into the fragment arguments, and `onCreateView` reads them back when it builds a
 * `ComposeView`. `SlideView` stacks an image or looping Lottie animation over a bold caption. The
 * media area takes whatever height the caption leaves free. Pages given the same measuring list
 * get the same caption height, so their media areas come out the same size when they have the same
 * space.
 */
package it.quanolio.shopping.ui.slide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.composables.theme.black
import it.quanolio.shopping.ui.composables.theme.medium40
import it.quanolio.shopping.util.L10n

class SlidePageFragment : Fragment() {
    companion object {
        private const val ARG_SLIDE = "arg_slide"
        private const val ARG_TEXT_ARRAY = "arg_text_array"
        /**
         * Keeps both values in `arguments`, which the fragment framework restores on recreation.
         * The list is copied into an `ArrayList` because `putStringArrayList` only accepts that
         * type.
         */
        fun newInstance(
            slide: Slide,
            textForMeasure: List<String>
        ): SlidePageFragment {
            return SlidePageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_SLIDE, slide)
                    putStringArrayList(ARG_TEXT_ARRAY, ArrayList(textForMeasure))
                }
            }
        }
    }

    @Composable
    fun SlideView(
        slide: Slide,
        textForMeasure: List<String>,
    ) {
        // The media gets `weight(1f)`, so it is measured last and fills the height left after the
        // two 16dp spacers and the caption box.
        Column(
            modifier = Modifier.Companion.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Companion.Start
        ) {
            // Media
            when (val media = slide.media) {
                is Slide.Media.Image -> Image(
                    painter = painterResource(media.imageRes),
                    contentDescription = L10n.invoke(slide.textRes),
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .weight(1f),
                    contentScale = ContentScale.Companion.Crop
                )

                is Slide.Media.Animation -> {
                    // The delegate yields null until the raw resource is parsed, so the `medium40`
                    // background fills the area while the animation loads.
                    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(media.animationRes))
                    LottieAnimation(
                        composition = composition,
                        modifier = Modifier.Companion
                            .fillMaxWidth()
                            .weight(1f)
                            .background(medium40),
                        iterations = LottieConstants.IterateForever
                    )
                }
            }

            Spacer(modifier = Modifier.Companion.height(16.dp))

            // Text
            Box(
                modifier = Modifier.Companion
                    .padding(16.dp)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.Companion.TopStart
            ) {
                // The same resolved string also serves as the image's `contentDescription`.
                val text = L10n.invoke(slide.textRes)
                Text(
                    text = text,
                    color = black,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Companion.Bold
                )
                // Invisible copies keep the box as tall as the longest given text
                textForMeasure.forEach {
                    // `Box` draws its children on top of each other at `TopStart`. An `alpha(0f)`
                    // text is invisible but still takes part in layout, so the box is as tall as
                    // its tallest child. For example, a visible caption of two lines with a
                    // longest list entry of four lines gives a box four lines tall, and the
                    // visible text sits at the top.
                    Text(
                        text = it,
                        modifier = Modifier.Companion.alpha(0f),
                        color = black,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Companion.Bold
                    )
                }
            }

            // Together with the first spacer, this fixes 32dp of vertical gap outside the
            // caption's own 16dp padding.
            Spacer(modifier = Modifier.Companion.height(16.dp))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                QuanolioTheme {
                    // The arguments are read inside composition on every call to `onCreateView`.
                    // If no `Slide` is found, only the empty theme is shown. A missing list falls
                    // back to empty, and the box then fits only the visible caption.
                    val slide =
                        arguments?.let { BundleCompat.getParcelable(it, ARG_SLIDE, Slide::class.java) }
                    if (slide != null) {
                        val textArray = arguments?.getStringArrayList(ARG_TEXT_ARRAY) ?: emptyList()
                        SlideView(
                            slide = slide,
                            textForMeasure = textArray,
                        )
                    }
                }
            }
        }
    }
}
