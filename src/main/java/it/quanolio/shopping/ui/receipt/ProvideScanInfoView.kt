/*
 * Shows a form prefilled from an incomplete receipt scan, where the user can correct the shop, the
 * price and the purchase date, and then send them. The three edited values live in local Compose
 * state. Each input field reads one of these values and writes edits back through its callback.
 * The button builds a new IncompleteScan from the current state and passes it upward as a
 * ReceiptScanningEvent.ProvideScanInfo through onViewEvent. The caller decides what happens next.
 */
package it.quanolio.shopping.ui.receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.receipt.IncompleteScan
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.composables.text.DateTextField
import it.quanolio.shopping.ui.composables.text.DecimalTextField
import it.quanolio.shopping.ui.composables.text.SelectorTextField
import it.quanolio.shopping.ui.composables.theme.QuanolioStyle
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.composables.theme.light20
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.white
import it.quanolio.shopping.util.equalsWithDelta

import java.util.Date

/**
 * incompleteScan gives the starting field values and the receiptId that every submission carries.
 * shopList is passed unchanged to the shop selector as its options, as pairs of an Int and a
 * String.
 */
@Composable
fun ProvideScanInfoView(
    incompleteScan: IncompleteScan,
    shopList: List<Pair<Int, String>>,
    onViewEvent: (ReceiptScanningEvent) -> Unit
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // remember has no key here, so these states are seeded from incompleteScan only on first
        // composition. A later call with a different incompleteScan keeps whatever the fields
        // already hold.
        var price by remember { mutableStateOf(incompleteScan.price) }
        var shopId by remember { mutableStateOf(incompleteScan.shopId) }
        var purchaseDate by remember { mutableStateOf(incompleteScan.purchaseDate) }

        Column(
            modifier = Modifier
                .background(light20)
                .fillMaxWidth()
                .padding(horizontal = QuanolioStyle.Spacing.single),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(QuanolioStyle.Spacing.single))

            Text(
                text = stringResource(id = R.string.scanned_receipt_title),
                style = QuanolioStyle.Text.style2
            )

            Spacer(modifier = Modifier.height(QuanolioStyle.Spacing.half))

            Text(
                text = stringResource(id = R.string.scanned_receipt_message),
                style = QuanolioStyle.Text.style6
            )

            Spacer(modifier = Modifier.height(QuanolioStyle.Spacing.single))

            // Choosing an entry assigns shopId, and that triggers recomposition with the new
            // selection shown.
            SelectorTextField(
                shopId,
                stringResource(id = R.string.shop_id),
                { shopId = it },
                shopList
            )

            Spacer(modifier = Modifier.height(QuanolioStyle.Spacing.single))

            // Edits replace price in state. The stored value is compared again only when the
            // button is clicked.
            DecimalTextField(
                price,
                stringResource(id = R.string.price),
                { price = it }
            )

            Spacer(modifier = Modifier.height(QuanolioStyle.Spacing.single))

            // The callback argument is typed explicitly as Date, and each new date replaces
            // purchaseDate.
            DateTextField(
                purchaseDate,
                { newValue: Date -> purchaseDate = newValue },
                stringResource(id = R.string.purchase_date)
            )

            Spacer(modifier = Modifier.height(QuanolioStyle.Spacing.double))
        }

        // The button row sits outside the padded light20 column, so it gets its own white
        // background and padding.
        Row(
            modifier = Modifier
                .background(white)
                .padding(QuanolioStyle.Spacing.single),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The weighted spacer takes up all the free width, which pushes the button to the end
            // of the row.
            Spacer(modifier = Modifier.weight(1F))

            // The button is always built in the Enabled state, so sending is possible even when
            // nothing was edited. In that case only receiptId is non-null. For example, if only
            // the date changed, shopId and price are sent as null.
            QuanolioButton(
                QuanolioButtonState.Enabled(
                    text = stringResource(id = R.string.send_scanned_receipt_texts),
                    textColor = white,
                    backgroundBrush = mallColors.actionBrush,
                    clickAction = {
                        // Only values the user changed are sent; unchanged ones stay null.
                        val provided = IncompleteScan(
                            receiptId = incompleteScan.receiptId,
                            shopId = shopId.takeIf { it != incompleteScan.shopId },
                            purchaseDate = purchaseDate.takeIf { it != incompleteScan.purchaseDate },
                            price = price.takeIf { !it.equalsWithDelta(incompleteScan.price) },
                        )

                        onViewEvent(ReceiptScanningEvent.ProvideScanInfo(provided))
                    }
                )
            )
        }
    }
}

@Composable
@Preview
fun VerifyReceiptPreview() {
    QuanolioTheme {

    }
}
