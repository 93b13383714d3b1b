/*
 * Shows a full-screen success page built with Compose: a scrollable block holding a
 * subclass-supplied animation, title and description, with a bottom area pinned beneath it that
 * holds an optional subclass button and a fixed continue button. onCreate installs the theme and
 * calls ScreenContent with the values of title() and description(). The continue button runs
 * whatever lambda getCloseAction returns, which by default finishes the activity. Spacing around
 * the upper button only appears after that button has been measured with a non-zero height.
 */
package it.quanolio.shopping.ui.celebration

import android.os.Bundle
import androidx.activity.ComponentActivity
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.appbar.setContentFullScreen
import it.quanolio.shopping.ui.composables.common.LeftIconTextButton
import it.quanolio.shopping.ui.composables.common.LineShadow
import it.quanolio.shopping.ui.composables.theme.QuanolioStyle
import it.quanolio.shopping.ui.composables.theme.QuanolioStyle.Spacing
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.composables.theme.white

/**
 * Base for success screens: subclasses provide the animation, the texts and the upper button.
 */
abstract class BaseSuccessScreenActivity : ComponentActivity() {
    /**
     * Drawn first inside the centred block, horizontally centred above the texts.
     */
    @Composable
    abstract fun AnimatedView()

    /**
     * May emit nothing. If it lays out with zero height, the spacers around it are never added.
     */
    @Composable
    abstract fun UpperButton()

    abstract fun title(): String
    abstract fun description(): String


    @Composable
    private fun CongratulationsTexts(title: String, description: String) {
        Text(
            text = title,
            textAlign = TextAlign.Center,
            style = QuanolioStyle.Text.style1
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(Spacing.half)
        )
        Text(
            text = description,
            textAlign = TextAlign.Center,
            style = QuanolioStyle.Text.style6
        )
    }

    @Composable
    protected fun ScreenContent(title: String, description: String) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = white),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val state = rememberScrollState()
            // weight(1f) gives this column all the height left over after the bottom column is
            // measured, so the buttons stay at the bottom. Arrangement.Center centres short
            // content, and verticalScroll lets taller content scroll within that area.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = Spacing.oneAndHalf)
                    .verticalScroll(state),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AnimatedView()
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(Spacing.half)
                    )
                    CongratulationsTexts(title, description)
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // maxValue is above zero only when the content is taller than the weighted area.
                // So the shadow line separating scrolling content from the buttons appears just
                // when content overflows.
                if (state.maxValue > 0) {
                    LineShadow()
                }
                // Becomes true once the upper button has been laid out with a non-zero height
                var upperButtonVisible by remember { mutableStateOf(false) }
                if (upperButtonVisible) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(Spacing.half)
                    )
                }
                // onSizeChanged fires after layout. The flag goes to true on the first non-zero
                // height and is never set back to false, so the spacers stay once shown. Writing
                // the state triggers a recomposition, so the spacers appear one frame after the
                // button first lays out.
                Box(
                    modifier = Modifier
                        .padding(horizontal = Spacing.single)
                        .onSizeChanged { size ->
                            if (size.height > 0) {
                                upperButtonVisible = true
                            }
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    UpperButton()
                }
                if (upperButtonVisible) {
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(Spacing.single)
                    )
                }
                // getCloseAction() is read on each recomposition, so an override decides what the
                // continue button does.
                LeftIconTextButton(
                    getCloseAction(),
                    stringResource(R.string.com_quanolio_continue),
                    R.drawable.ic_arrow_button
                )
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Spacing.single)
                )
            }
        }
    }

    /**
     * Created once per instance, so the default getCloseAction returns the same lambda object on
     * every call.
     */
    private val closeAction: () -> Unit = {
        finish()
    }

    /**
     * Open so subclasses can replace the continue behaviour. Returning closeAction keeps the
     * default of finishing the activity.
     */
    public open fun getCloseAction(): () -> Unit {
        return closeAction
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentFullScreen {
            QuanolioTheme {
                // title() and description() are called here during composition, so subclasses must
                // be able to answer them from the first frame.
                ScreenContent(title(), description())
            }
        }
    }
}
