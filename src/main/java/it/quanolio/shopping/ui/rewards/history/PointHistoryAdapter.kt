/*
 * Shows a points history as a list: each position draws one transaction into an item_point_history
 * row, next to the balance at the same position. Both lists are fixed at construction and no
 * method changes them, so a new history needs a new adapter.
 */
package it.quanolio.shopping.ui.rewards.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.PointsTransaction
import it.quanolio.shopping.util.widgets.formatDateAndTime

/**
 * One row per earned action or redemption: what it was, when, the points it moved (signed) and
 * the balance after it. balances is matched to transactions by index.
 */
class PointHistoryAdapter(
    private val transactions: List<PointsTransaction>,
    private val context: Context,
    private val balances: List<Int>
) : RecyclerView.Adapter<PointHistoryAdapter.TransactionVH>() {

    /**
     * The four text views are found once per inflated row, so binding only sets text.
     */
    class TransactionVH(view: View) : RecyclerView.ViewHolder(view) {
        val description: TextView = view.findViewById(R.id.point_history_description)
        val date: TextView = view.findViewById(R.id.point_history_date)
        val value: TextView = view.findViewById(R.id.point_history_value)
        val balance: TextView = view.findViewById(R.id.point_history_balance)
    }

    override fun getItemCount(): Int = transactions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionVH =
        TransactionVH(LayoutInflater.from(context).inflate(R.layout.item_point_history, parent, false))

    override fun onBindViewHolder(holder: TransactionVH, position: Int) {
        val transaction = transactions[position]
        holder.description.text = transaction.description
        holder.date.text = transaction.createdAt.formatDateAndTime()
        // Positive values get an explicit plus, e.g. 25 shows +25; zero shows 0, and negatives
        // keep their own sign, e.g. -40.
        holder.value.text = if (transaction.value > 0) "+${transaction.value}" else transaction.value.toString()
        // balances must be at least as long as transactions, or this index throws.
        holder.balance.text = context.getString(R.string.point_history_balance, balances[position])
    }
}
