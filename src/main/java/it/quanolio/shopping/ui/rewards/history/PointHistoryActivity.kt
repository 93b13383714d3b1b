/*
 * Shows the local guest's point history: redemptions and actions are merged, sorted newest first,
 * and listed with the balance after each one, plus an optional point-expiry link. onCreate must
 * fill and sort combinedList before calculateTransactionBalance runs, because the balances are
 * worked backwards from the current guest balance in list order. Analytics view tracking for the
 * transactions screen starts in onStart and stops in onStop.
 */
package it.quanolio.shopping.ui.rewards.history

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.Action
import it.quanolio.shopping.api.model.guest.PointsTransaction
import it.quanolio.shopping.api.model.guest.Redemption
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.repository.IGuestRepository
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.more.OptionListItem
import it.quanolio.shopping.ui.more.OptionListItemsAdapter
import it.quanolio.shopping.ui.rewards.point_expiry.PointExpiryActivity
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.widgets.topbar.TopBar

import org.koin.android.ext.android.inject

class PointHistoryActivity : AppCompatActivity() {

    /**
     * Holds the guest's redemptions and actions, newest first once onCreate sorts it; the adapter
     * and the balance list rely on this same order.
     */
    private var combinedList: MutableList<PointsTransaction> = mutableListOf()
    private val guestRepository: IGuestRepository by inject()

    /**
     * Returns one balance per entry of combinedList, the balance just after that transaction, by
     * undoing newer transactions from the current balance. Example: a balance of 100 with [Action
     * +20, Redemption costing 30] yields 100, then 80. An empty list gives an empty result.
     */
    private fun calculateTransactionBalance(): List<Int> {
        val guest = guestRepository.getLocalGuest()
        // With no local guest, the walk starts from zero.
        var balance: Int = guest?.balance ?: 0
        var previousTransactionValue = 0
        val result = mutableListOf<Int>()

        for (transaction in combinedList) {
            val transactionValue = when (transaction) {
                is Action -> transaction.value
                is Redemption -> -transaction.cost
                else -> 0
            }
            // Undoes the newer transaction before recording, so the first entry is the current
            // balance itself; types other than Action and Redemption change nothing.
            balance += -previousTransactionValue
            result.add(balance)
            previousTransactionValue = transactionValue
        }

        return result
    }

    private fun configToolbar() {
        val topBar = findViewById<TopBar>(R.id.topBar)
        configTopBar(
            topbar = topBar,
            statusbarConfig = StatusbarConfig.noOverrides,
            toolbarConfig = ToolbarConfig.Builder()
                .setTitle(getString(R.string.transaction))
                .setBackButtonType(BackButtonType.DefaultBackButton { finish() })
                .build()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_transactions)

        val guest = guestRepository.getLocalGuest()

        configToolbar()

        guest?.redemptions?.let {
            combinedList.addAll(it)
        }

        guest?.actions?.let {
            combinedList.addAll(it)
        }

        // Sorts by descending createdAt, so the newest transaction comes first.
        combinedList.sortWith { o1, o2 ->
            o2.createdAt.compareTo(o1.createdAt)
        }

        findViewById<RecyclerView>(R.id.points_list).apply {
            layoutManager = LinearLayoutManager(this@PointHistoryActivity, RecyclerView.VERTICAL, false)
            // Balances are computed here, after the sort, so they line up index for index with
            // combinedList.
            adapter = PointHistoryAdapter(combinedList, this@PointHistoryActivity, calculateTransactionBalance())
        }

        findViewById<RecyclerView>(R.id.other_rewards_list).apply {
            layoutManager = LinearLayoutManager(this@PointHistoryActivity)
            adapter = OptionListItemsAdapter(this@PointHistoryActivity, getOptionsItems())
        }
    }

    private fun getOptionsItems(): List<OptionListItem> {
        // The filter drops the point-expiry item when no expiry strategy is configured, which
        // leaves the list empty.
        return listOf(
            pointExpiry().build(),
        ).filter { it.showCondition() }
    }

    private fun pointExpiry(): OptionListItem.ItemBuilder {
        return OptionListItem.ItemBuilder(this@PointHistoryActivity)
            .showIfTrue { AppStrategiesFactory.instance.showPointExpiryStrategy != null }
            .setText(AppStrategiesFactory.instance.showPointExpiryStrategy?.title ?: L10n(R.string.point_expiry))
            .setIcon(R.drawable.rewards_icon)
            .doOnClick {
                Events.simpleEvent(AnalyticsEvent.TypeEnum.CLICKED_POINT_HISTORY)
                startActivity(Intent(this@PointHistoryActivity, PointExpiryActivity::class.java))
            }
    }

    override fun onStart() {
        super.onStart()
        Events.startView(AnalyticsEvent.ScreenEnum.TRANSACTIONS)
    }

    override fun onStop() {
        super.onStop()
        Events.stopView(AnalyticsEvent.ScreenEnum.TRANSACTIONS)
    }
}
