/*
 * Draws a top app bar: a cropped background drawable sized to the bar's own content, a spacer for
 * the status bar, and a row with an optional start icon, a centered title and an optional end
 * icon. The activity extensions then set the screen's content edge to edge, inside the theme, a
 * window insets provider and a Scaffold that hosts the given top bar. The status bar spacer only
 * has a height because ProvideWindowInsets wraps the content and the window no longer fits the
 * system bars, both set up in setContentWithTopAppBar.
 */
package it.quanolio.shopping.ui.composables.appbar

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.insets.statusBarsHeight
import com.google.accompanist.insets.systemBarsPadding
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.ui.uistrategy.topbars.fullScreen
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.composables.appbar.AppBarButtonConfig.Hidden
import it.quanolio.shopping.ui.composables.appbar.AppBarButtonConfig.Shown
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme

private val appBarElevation = 8.dp

private val appBarTopSpacing = 12.dp

private val appBarBottomSpacing = 16.dp

@Composable
fun QuanolioTopAppBar(
    titleText: String,
    appBarBackground: Drawable,
    startConfig: AppBarButtonConfig = Hidden,
    endConfig: AppBarButtonConfig = Hidden
) {
    // IntrinsicSize.Min makes the Box as tall as its children's minimum intrinsic height, so the
    // fillMaxSize background stretches to the Column's height instead of sizing the bar to the
    // drawable.
    Box(modifier = Modifier.height(IntrinsicSize.Min)) {
        // The background is decorative, so it has no content description; Crop fills the bar's
        // bounds at any aspect ratio.
        Image(
            painter = rememberDrawablePainter(drawable = appBarBackground),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .shadow(appBarElevation),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reserves the status bar height, since the content is drawn behind the system bars
            Spacer(modifier = Modifier.statusBarsHeight())

            Spacer(modifier = Modifier.height(appBarTopSpacing))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon slots take weight 1 each and the title takes weight 4, so the row's
                // width is split 1:4:1 and the title stays centered even when one icon is hidden.
                TopBarIcon(IconType.START, startConfig)

                TopBarTitle(titleText)

                TopBarIcon(IconType.END, endConfig)
            }

            Spacer(modifier = Modifier.height(appBarBottomSpacing))
        }
    }
}

@Composable
private fun RowScope.TopBarIcon(
    type: IconType,
    config: AppBarButtonConfig
) {
    // START pins the icon to the slot's start edge and END to its end edge, so both icons sit at
    // the bar's outer edges.
    val contentAlignment = when (type) {
        IconType.START -> Alignment.CenterStart
        IconType.END -> Alignment.CenterEnd
    }

    Box(
        modifier = Modifier
            .width(72.dp)
            .weight(1F),
        contentAlignment = contentAlignment
    ) {
        when (config) {
            // A hidden button draws nothing, but the Box still takes its weighted share of the
            // row.
            Hidden -> {}
            is Shown -> {
                IconButton(
                    onClick = config.clickListener,
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .size(24.dp)
                ) {
                    Icon(
                        imageVector = config.icon,
                        contentDescription = config.contentDescription,
                        tint = colorResource(id = R.color.white)
                    )
                }
            }
        }
    }
}

@Composable
private fun RowScope.TopBarTitle(titleText: String) {
    Text(
        text = titleText,
        modifier = Modifier
            .fillMaxWidth()
            .weight(4F),
        color = colorResource(id = R.color.cloud_white),
        fontSize = 17.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center
    )
}

/**
 * Passes an empty top bar, so the Scaffold shows only the content; fromStrategy is forwarded
 * unchanged.
 */
fun ComponentActivity.setContentFullScreen(fromStrategy: Boolean = true, content: @Composable () -> Unit) =
    setContentWithTopAppBar(fromStrategy, topAppBar = {}, content = content)

/**
 * The Scaffold's inner padding is ignored, so the content itself must keep clear of the top bar.
 */
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
fun ComponentActivity.setContentWithTopAppBar(
    fromStrategy: Boolean = true,
    topAppBar: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // Lets the content draw behind the status and navigation bars; the insets modifiers then add
    // back only the space that is wanted.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    setContent {
        // With fromStrategy, the status bar is made transparent and its icons are dark only when
        // the factory's default is DARK; otherwise window.fullScreen() is called and the status
        // bar color is left alone.
        if (fromStrategy) {
            val systemUiController = rememberSystemUiController()
            // SideEffect runs after each successful composition, so the bar color is applied again
            // whenever this content recomposes.
            SideEffect {
                systemUiController.setStatusBarColor(
                    color = Color.Transparent,
                    darkIcons = AppStrategiesFactory.instance.defaultStatusIconsColor == StatusbarConfig.StatusIconsColor.DARK
                )
            }
        } else
            window.fullScreen()

        QuanolioTheme {
            // Supplies the inset values that statusBarsHeight and systemBarsPadding read.
            ProvideWindowInsets {
                Scaffold(
                    modifier = Modifier.systemBarsPadding(top = false),
                    topBar = topAppBar
                ) {
                    content()
                }
            }
        }
    }
}
