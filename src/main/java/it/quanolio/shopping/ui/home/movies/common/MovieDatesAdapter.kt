/*
 * Shows a row of MovieDayButton views, one per DateButtonModel, and keeps a single selection. A
 * click clears every model's flag, marks the clicked one, reports it to the callback and rebinds
 * all rows, so each button's checked look follows its model.
 */
package it.quanolio.shopping.ui.home.movies.common

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.ui.home.movies.common.radio.MovieDayButton

class MovieDatesAdapter(private val movieTabClicksListener: (date: DateButtonModel) -> Unit) :
    RecyclerView.Adapter<MovieDatesAdapter.DayViewHolder>() {

    private val dateModels = mutableListOf<DateButtonModel>()

    override fun getItemCount(): Int = dateModels.size
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * The list is the adapter's own, but it holds the same model objects, so the selection flags
     * it flips are visible to whoever passed them in.
     */
    fun setDateModels(newDateModels: List<DateButtonModel>) {
        dateModels.clear()
        dateModels.addAll(newDateModels)

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val dateModel = dateModels[position]
        holder.buttonView.dateString = dateModel.dateString
        holder.buttonView.dayString = dateModel.dayString
        // Each bind replaces this listener, so it closes over the model now shown in the row.
        holder.buttonView.setOnClickListener {
            dateModels.forEach { it.selected = false }
            dateModel.selected = true

            movieTabClicksListener.invoke(dateModel)

            notifyDataSetChanged()
        }


        // This is set on every bind because a recycled button keeps the checked state of the row
        // it showed before.
        holder.buttonView.isChecked = dateModel.selected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DayViewHolder(MovieDayButton(parent.context))

    class DayViewHolder(mView: MovieDayButton) : RecyclerView.ViewHolder(mView) {
        var buttonView: MovieDayButton = mView
    }
}
