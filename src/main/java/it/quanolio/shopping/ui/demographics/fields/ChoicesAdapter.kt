/*
 * Binds a list of choice strings to RecyclerView rows and passes the tapped row's text to a
 * listener.
 */
package it.quanolio.shopping.ui.demographics.fields

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R

class ChoicesAdapter(
    private val choices: List<String>,
    private var choiceClickListener: OnChoiceItemClickListener
) : RecyclerView.Adapter<ChoicesAdapter.ChoiceViewHolder>() {
  inner class ChoiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var choiceTextView: TextView = itemView.findViewById(R.id.choiceTextView)

    init {
      // Reports the text bind last set on this holder rather than a position, so recycled holders
      // report their current row.
      itemView.setOnClickListener { choiceClickListener.onChoiceItemClicked(choiceTextView.text.toString()) }
    }

    fun bind(choice: String) {
      choiceTextView.text = choice
    }
  }

  override fun getItemCount(): Int {
    return choices.size
  }

  override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
    holder.bind(choices[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
    val view =
        LayoutInflater.from(parent.context).inflate(R.layout.choice_list_item, parent, false)
    return ChoiceViewHolder(view)
  }
}
