/*
 * Renders the wallet button: it shows the voucher count text published by the view model and, when
 * tapped, opens the voucher list. Taps go to the view model, which emits the Wallet destination
 * that the navigation observer below turns into an activity start.
 */
package it.quanolio.shopping.ui.rewards.wallet

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.ui.vouchers.list.VoucherListActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class WalletButtonFragment : Fragment(R.layout.fragment_wallet_button) {
    private val viewModel by viewModel<WalletButtonViewModel>()
    /**
     * Resolved lazily, so it must be first read only after the view exists.
     */
    private val walletItemsCount by lazy { requireView().findViewById<TextView>(R.id.tvWalletCount) }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        observeNavigationEvents(viewModel) {
            when (it) {
                Wallet -> context?.startActivity(Intent(context, VoucherListActivity::class.java))
            }
        }

        viewModel.availableVouchersText.observe(viewLifecycleOwner) {
            walletItemsCount.text = it
        }

        view.setOnClickListener {
            viewModel.onButtonClick()
        }
    }
}
