/*
 * Shows the films list as an Epoxy-built vertical list of movie items, with a horizontal row of
 * date buttons above it. Item clicks go to the inherited uiEvents stream, and so do date taps, as
 * DaysItemClicked. Bind and visibility changes of each item go to viewHolderEvents. The date row
 * is filled only through setDateButtons, and createPresenter supplies the FilmsListPresenter that
 * drives the view.
 */
package it.quanolio.shopping.ui.rows.types.films.list

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.ui.home.movies.common.DateButtonModel
import it.quanolio.shopping.ui.home.movies.common.MovieDatesAdapter
import it.quanolio.shopping.ui.home.movies.common.MovieItem
import it.quanolio.shopping.ui.rows.common.AllListUiEvents
import it.quanolio.shopping.ui.rows.common.EpoxyListFragment
import it.quanolio.shopping.ui.rows.common.FilmsListUiEvents
import it.quanolio.shopping.ui.rows.helper.EpoxyViewHolderEvent
import it.quanolio.shopping.ui.rows.types.films.list.view.FilmsListItem_

class FilmsListFragment : EpoxyListFragment<FilmsListContract.View, MovieItem>(), FilmsListContract.View {

    override fun getEpoxyRecyclerViewRes(): Int = R.id.movie_list
    override fun getLayoutId(): Int = R.layout.fragment_films_list
    override fun getTopBarRes(): Int = R.id.movies_top_bar

    /**
     * Created once per fragment instance rather than per view, so each onViewCreated attaches this
     * same adapter to the freshly inflated days list.
     */
    private val daysAdapter = MovieDatesAdapter {
        uiEvents.onNext(FilmsListUiEvents.DaysItemClicked(it))
    }

    /**
     * The model id is built from the item's index in the list.
     */
    override fun EpoxyController.createItemView(index: Int, item: Loadable<MovieItem>) {
        // Ids follow position: index 2 gives "films id 2", so a different movie landing at the
        // same index keeps the old id. Bound and VisibilityChanged events both carry
        // viewHolder.hashCode(), which lets a listener pair them to the same holder.
        val model = FilmsListItem_()
            .id("films id $index")
            .item(item)
            .clickAction { uiEvents.onNext(AllListUiEvents.ItemClicked(item)) }
            .onBind { _, viewHolder, _ ->
                viewHolderEvents.onNext(
                    EpoxyViewHolderEvent.Bound(
                        viewHolder.hashCode(), item
                    )
                )
            }
            .onVisibilityStateChanged { _, viewHolder, visibilityState ->
                viewHolderEvents.onNext(
                    EpoxyViewHolderEvent.VisibilityChanged(
                        viewHolder.hashCode(), item, visibilityState
                    )
                )
            }
        // Exactly one model is added per call, so the controller ends up with one model per list
        // entry.
        add(model)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The date row is a second RecyclerView in the same layout, separate from the Epoxy movie
        // list.
        val daysRecyclerView: RecyclerView = view.findViewById(R.id.days_list)
        setupDaysRecyclerView(daysRecyclerView)
    }

    private fun setupDaysRecyclerView(daysRecyclerView: RecyclerView) = daysRecyclerView.run {
        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        adapter = daysAdapter
        // Keeps the horizontal row from passing its scroll gestures on to an enclosing scrolling
        // parent.
        isNestedScrollingEnabled = false
    }

    override fun setDateButtons(dateButtons: List<DateButtonModel>) {
        // Replaces the date row's contents with the given buttons.
        daysAdapter.setDateModels(dateButtons)
    }


    override fun createPresenter(): ViperPresenter<FilmsListContract.View> {
        return FilmsListPresenter()
    }
}
