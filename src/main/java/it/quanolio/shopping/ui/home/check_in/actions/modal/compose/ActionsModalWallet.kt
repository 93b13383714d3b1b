/*
 * Places a 16 dp spacer above the wallet button fragment. The fragment is hosted via
 * ReusableFragmentComponent under its own tag, stretched to full width with 16 dp side padding.
 */
package it.quanolio.shopping.ui.home.check_in.actions.modal.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import it.quanolio.shopping.ui.rewards.wallet.WalletButtonFragment

@Composable
fun ActionsModalWallet(
    fragmentManager: FragmentManager, modifier: Modifier = Modifier
) {

    // The spacer and the fragment are emitted with no wrapping layout, so the caller's layout
    // decides how they stack.
    Spacer(modifier = Modifier.height(16.dp))

    ReusableFragmentComponent(
        WalletButtonFragment(),
        fragmentManager,
        "ActionsModalWalletTag",
        modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    )
}
