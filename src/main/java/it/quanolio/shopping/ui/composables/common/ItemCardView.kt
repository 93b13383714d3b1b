/*
 * Draws a card from a RowItemCardConfig, with the config's image across the top and a padded text
 * block beneath it holding the title and an optional subtitle. The caller's maxLines applies to
 * both texts. The private preview feeds it test data from RowRewardCardConfig.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.ui.composables.theme.black
import it.quanolio.shopping.ui.composables.theme.medium

@Composable
@Preview
private fun ItemCardPreview() {
    // A fixed 200 dp width gives the card a bounded width in the preview.
    val config = RowRewardCardConfig.getTestData()
    ItemCardView(modifier = Modifier.width(200.dp), rowItemCardConfig = config)
}

/**
 * The default maxLines of Int.MAX_VALUE puts no line limit on the title or the subtitle.
 */
@Composable
fun ItemCardView(
    modifier: Modifier = Modifier,
    maxLines: Int = Int.MAX_VALUE,
    rowItemCardConfig: RowItemCardConfig
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        elevation = 3.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // rounded is left at false here; the Card's 10 dp rounded shape clips the image
            // corners instead.
            ErrorHandlingImageComposable(
                modifier = Modifier.fillMaxWidth(),
                url = rowItemCardConfig.imageUrl,
                ratio = rowItemCardConfig.imageRatio
            )
            // Because defaultMinSize comes before padding, the 60 dp minimum includes the 10 dp
            // padding, so the text area inside is at least 40 dp tall. SpaceEvenly spreads the
            // texts when they are shorter than that.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 60.dp)
                    .padding(10.dp),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.Start
            ) {
                // The title ends in an ellipsis when maxLines cuts it, but the subtitle keeps
                // Text's default clipping.
                Text(
                    text = rowItemCardConfig.title,
                    color = black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines
                )
                // A null subtitle skips the spacer as well, so no 4 dp gap is left below the
                // title.
                rowItemCardConfig.subtitle?.let {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = it,
                        color = medium,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.W500,
                        maxLines = maxLines
                    )
                }
            }
        }
    }
}
