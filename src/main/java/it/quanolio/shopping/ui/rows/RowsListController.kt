/*
 * Turns a list of rows into Epoxy models for the rows screen and reports what happens to them
 * through two Rx subjects. Callers push data with setRows, which stores a copy and schedules
 * buildModels. buildModels walks the rows in order and hands each item to addItem, which picks a
 * model class by item type and by whether the row is single or a carousel. Clicks flow out on
 * getAdapterEvents, and each model's bind and visibility callbacks flow out on
 * getViewHolderEvents. A PublishSubject does not replay, so subscribers must attach before setRows
 * to see every event.
 */
package it.quanolio.shopping.ui.rows

import android.content.Context
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.ModelCollector
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.rows.Loadable
import it.quanolio.shopping.api.model.rows.Row
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.ui.rows.helper.rowCarouselBuilder
import it.quanolio.shopping.ui.rows.types.activities.ActivitiesRowListItem_
import it.quanolio.shopping.ui.rows.types.activities.ActivityRowSingleItem_
import it.quanolio.shopping.ui.rows.types.competitions.CompetitionRowSingleItem_
import it.quanolio.shopping.ui.rows.types.competitions.CompetitionsRowListItem_
import it.quanolio.shopping.ui.rows.types.films.FilmRowSingleItem_
import it.quanolio.shopping.ui.rows.types.films.FilmsRowListItem_
import it.quanolio.shopping.ui.rows.types.games.GameRowListItem_
import it.quanolio.shopping.ui.rows.types.games.GameRowSingleItem_
import it.quanolio.shopping.ui.rows.types.posts.PostRowSingleItem_
import it.quanolio.shopping.ui.rows.types.posts.PostsRowListItem_
import it.quanolio.shopping.ui.rows.types.rewards.RewardRowSingleItem_
import it.quanolio.shopping.ui.rows.types.rewards.RewardsRowListItem_
import it.quanolio.shopping.ui.rows.types.vouchers.VoucherRowListItem_
import it.quanolio.shopping.ui.rows.types.vouchers.VoucherRowSingleItem_
import it.quanolio.shopping.ui.rows.view_holder.callToActionListItem
import it.quanolio.shopping.ui.rows.view_holder.listRowFooterItem
import it.quanolio.shopping.ui.rows.view_holder.listRowTitleItem
import it.quanolio.shopping.ui.rows.view_holder.singleRowTitleItem

/**
 * Builds the rows screen: per single row a title and its one item, per list row a title with
 * "see all", a horizontal carousel of its items and a footer with the row's description.
 *
 * Items whose id is [RowItem.LOADING_ITEM_ID] are shown as loading placeholders. Clicks and "see
 * all" are sent as [RowsUiEvent]s; binds and visibility changes of the items as
 * [HomeTabViewHolderEvent]s, keyed by the holder's hash code.
 */
class RowsListController(private val context: Context) : EpoxyController() {

    /**
     * Carries clicks on items and on see all. Both subjects are exposed only as Observable, so
     * subscribers can read events but cannot push them.
     */
    private val adapterEvents: PublishSubject<RowsUiEvent> = PublishSubject.create()
    private val viewHolderEvents: PublishSubject<HomeTabViewHolderEvent> = PublishSubject.create()

    /**
     * These are read by buildModels and changed only in setRows, so one build always sees the rows
     * and flags of a single call.
     */
    private var rows: List<Row> = emptyList()
    private var enableLoadingStates: Boolean = false
    private var arePointsEnabled: Boolean = false

    fun getAdapterEvents(): Observable<RowsUiEvent> = adapterEvents

    fun getViewHolderEvents(): Observable<HomeTabViewHolderEvent> = viewHolderEvents

    /**
     * rows.toList() copies the caller's list, so later changes to it cannot shift a build in
     * progress. requestModelBuild then rebuilds every model, and Epoxy diffs the result by id
     * against what is on screen.
     */
    fun setRows(rows: List<Row>, enableLoadingStates: Boolean, arePointsEnabled: Boolean) {
        this.rows = rows.toList()
        this.enableLoadingStates = enableLoadingStates
        this.arePointsEnabled = arePointsEnabled
        requestModelBuild()
    }

    /**
     * Rows are emitted in list order, so single rows and list rows keep the order the caller gave.
     */
    override fun buildModels() {
        rows.forEach { row ->
            when (row) {
                is Row.Single -> addSingleRow(row)
                is Row.List -> addListRow(row)
                // Unknown rows add nothing and disappear from the screen without an error.
                Row.Unknown -> Unit
            }
        }
    }

    private fun addSingleRow(row: Row.Single) {
        // A blank or whitespace-only title adds no title model. Ids embed the row id, e.g. row 7
        // gives row_title_7 and row_item_7, so they stay stable across rebuilds and unique across
        // rows, which Epoxy's diffing relies on.
        if (row.title.isNotBlank()) {
            singleRowTitleItem {
                id("row_title_${row.id}")
                title(row.title)
            }
        }
        addItem(this, row, row.item, "row_item_${row.id}", single = true)
    }

    private fun addListRow(row: Row.List) {
        // The title model is added when there is a title or a see-all link, e.g. a blank title
        // with a link still gets it. clickAction is set in both cases, and seeAll is told whether
        // a link exists.
        val hasSeeAll = row.seeAllUrl.isNotBlank()
        if (row.title.isNotBlank() || hasSeeAll) {
            listRowTitleItem {
                id("row_title_${row.id}")
                title(row.title)
                seeAll(hasSeeAll)
                clickAction { adapterEvents.onNext(RowsUiEvent.SeeAllClicked(row)) }
            }
        }
        // A carousel needs at least one model, so a row left without items shows only its title.
        if (row.items.isNotEmpty()) {
            rowCarouselBuilder {
                id("row_carousel_${row.id}")
                padding(Carousel.Padding.resource(R.dimen.medium_spacing, R.dimen.medium_spacing))
                // Here this is the carousel builder, so each item becomes a child of the carousel
                // rather than a top-level model. Child ids carry the position, e.g. row 7 gives
                // row_7_item_0 and row_7_item_1, so ids follow slots rather than items when items
                // are reordered.
                row.items.forEachIndexed { index, item ->
                    this@RowsListController.addItem(this, row, item, "row_${row.id}_item_$index", single = false)
                }
            }
        }
        // The footer is added only for a non-blank description, so a row without one ends at its
        // carousel.
        if (row.description.isNotBlank()) {
            listRowFooterItem {
                id("row_footer_${row.id}")
                description(row.description)
            }
        }
    }

    /**
     * An item whose id equals LOADING_ITEM_ID becomes a LoadingObject and its data is dropped;
     * anything else is wrapped as Data. The cast is unchecked, so callers pass the T that matches
     * the item's runtime type, e.g. an Activity item calls toLoadable<RowItem.Activity>().
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : RowItem> RowItem.toLoadable(): Loadable<T> =
        if (id == RowItem.LOADING_ITEM_ID) Loadable.LoadingObject() else Loadable.Data(this as T)

    /**
     * Sends the raw item, not the Loadable, so a click on a placeholder still reports the
     * placeholder item with its loading id.
     */
    private fun clicked(item: RowItem, row: Row) {
        adapterEvents.onNext(RowsUiEvent.RowItemClicked(item, row))
    }

    /**
     * The holder's hashCode lets a listener pair a later visibility change with the item bound to
     * that same holder. A recycled holder keeps its hash and simply gets a new Bound event.
     */
    private fun bound(holder: Any, item: Loadable<out RowItem>, row: Row) {
        viewHolderEvents.onNext(HomeTabViewHolderEvent.Bound(holder.hashCode(), item, row))
    }

    /**
     * state is the visibility state Epoxy passes to onVisibilityStateChanged, forwarded unchanged.
     */
    private fun visibilityChanged(holder: Any, item: Loadable<out RowItem>, state: Int, row: Row) {
        viewHolderEvents.onNext(HomeTabViewHolderEvent.VisibilityChanged(holder.hashCode(), item, state, row))
    }

    /**
     * Adds the model of one item: the full-width single form for a single row, the carousel card
     * form for a list row. Unknown items and mid sections add nothing here.
     */
    private fun addItem(collector: ModelCollector, row: Row, item: RowItem, modelId: String, single: Boolean) {
        // Every model of one row uses the row's image ratio.
        val ratio = row.ratio
        when (item) {
            // FollowMoreShops has no data to load, so it gets the same call-to-action model in
            // both forms. It reports only clicks, with no bind or visibility events.
            RowItem.FollowMoreShops -> collector.callToActionListItem {
                id(modelId)
                clickAction { clicked(item, row) }
            }

            is RowItem.Activity -> {
                // The same loadable feeds the model and both callbacks, so logged events describe
                // exactly what was drawn.
                val loadable = item.toLoadable<RowItem.Activity>()
                if (single) {
                    ActivityRowSingleItem_().id(modelId).item(loadable).imageRatio(ratio)
                        .clickAction { clicked(item, row) }
                        .onBind { _, holder, _ -> bound(holder, loadable, row) }
                        .onVisibilityStateChanged { _, holder, state -> visibilityChanged(holder, loadable, state, row) }
                        .also { collector.add(it) }
                } else {
                    // Only the carousel form takes enableLoadingStates; single forms get no such
                    // flag.
                    ActivitiesRowListItem_().id(modelId).item(loadable).imageRatio(ratio)
                        .enableLoadingStates(enableLoadingStates)
                        .clickAction { clicked(item, row) }
                        .onBind { _, holder, _ -> bound(holder, loadable, row) }
                        .onVisibilityStateChanged { _, holder, state -> visibilityChanged(holder, loadable, state, row) }
                        .also { collector.add(it) }
                }
            }

            is RowItem.Post -> {
                val loadable = item.toLoadable<RowItem.Post>()
                if (single) {
                    // Points display reaches Posts and Rewards as showPoints in the single form
                    // and showPrice in the carousel form. Competitions get showPrice only in the
                    // carousel form, and Activities, Films, Games and Vouchers never receive the
                    // setting.
                    PostRowSingleItem_().id(modelId).item(loadable).imageRatio(ratio)
                        .showPoints(arePointsEnabled)
                        .clickAction { clicked(item, row) }
                        .onBind { _, holder, _ -> bound(holder, loadable, row) }
                        .onVisibilityStateChanged { _, holder, state -> visibilityChanged(holder, loadable, state, row) }
                        .also { collector.add(it) }
                } else {
                    PostsRowListItem_().id(modelId).item(loadable).imageRatio(ratio)
                        .enableLoadingStates(enableLoadingStates)
                        .showPrice(arePointsEnabled)
                        .clickAction { clicked(item, row) }
                        .onBind { _, holder, _ -> bound(holder, loadable, row) }
                        .onVisibilityStateChanged { _, holder, state -> visibilityChanged(holder, loadable, state, row) }
                        .also { collector.add(it) }
                }
            }

            is RowItem.Film -> {
                val loadable = item.toLoadable<RowItem.Film>()
                if (single) {
                    FilmRowSingleItem_().id(modelId).item(loadable).imageRatio(ratio)
                        .clickAction { clicked(item, row) }
                        .onBind { _, holder, _ -> bound(holder, loadable, row) }
                        .onVisibilityStateChanged { _, holder, state -> visibilityChanged(holder, loadable, state, row) }
                        .also { collector.add(it) }
                } else {
                    FilmsRowListItem_().id(modelId).item(loadable).imageRatio(ratio)
                        .enableLoadingStates(enableLoadingStates)
                        .clickAction { clicked(item, row) }
                        .onBind { _, holder, _ -> bound(holder, loadable, row) }
                        .onVisibilityStateChanged { _, holder, state -> visibilityChanged(holder, loadable, state, row) }
                        .also { collector.add(it) }
                }
            }

            is RowItem.Reward -> {
                val loadable = item.toLoadable<RowItem.Reward>()
                if (single) {
                    RewardRowSingleItem_().id(modelId).item(loadable).imageRatio(ratio)
                        .showPoints(arePointsEnabled)
                        .clickAction { clicked(item, row) }
                        .onBind { _, holder, _ -> bound(holder, loadable, row) }
                        .onVisibilityStateChanged { _, holder, state -> visibilityChanged(holder, loadable, state, row) }
                        .also { collector.add(it) }
                } else {
                    RewardsRowListItem_().id(modelId).item(loadable).imageRatio(ratio)
                        .enableLoadingStates(enableLoadingStates)
                        .showPrice(arePointsEnabled)
                        .clickAction { clicked(item, row) }
                        .onBind { _, holder, _ -> bound(holder, loadable, row) }
                        .onVisibilityStateChanged { _, holder, state -> visibilityChanged(holder, loadable, state, row) }
                        .also { collector.add(it) }
                }
            }

            is RowItem.Competition -> {
                val loadable = item.toLoadable<RowItem.Competition>()
                if (single) {
                    CompetitionRowSingleItem_().id(modelId).item(loadable).imageRatio(ratio)
                        .clickAction { clicked(item, row) }
                        .onBind { _, holder, _ -> bound(holder, loadable, row) }
                        .onVisibilityStateChanged { _, holder, state -> visibilityChanged(holder, loadable, state, row) }
                        .also { collector.add(it) }
                } else {
                    CompetitionsRowListItem_().id(modelId).item(loadable).imageRatio(ratio)
                        .enableLoadingStates(enableLoadingStates)
                        .showPrice(arePointsEnabled)
                        .clickAction { clicked(item, row) }
                        .onBind { _, holder, _ -> bound(holder, loadable, row) }
                        .onVisibilityStateChanged { _, holder, state -> visibilityChanged(holder, loadable, state, row) }
                        .also { collector.add(it) }
                }
            }

            is RowItem.Game -> {
                val loadable = item.toLoadable<RowItem.Game>()
                if (single) {
                    GameRowSingleItem_().id(modelId).item(loadable).imageRatio(ratio)
                        .clickAction { clicked(item, row) }
                        .onBind { _, holder, _ -> bound(holder, loadable, row) }
                        .onVisibilityStateChanged { _, holder, state -> visibilityChanged(holder, loadable, state, row) }
                        .also { collector.add(it) }
                } else {
                    GameRowListItem_().id(modelId).item(loadable).imageRatio(ratio)
                        .enableLoadingStates(enableLoadingStates)
                        .clickAction { clicked(item, row) }
                        .onBind { _, holder, _ -> bound(holder, loadable, row) }
                        .onVisibilityStateChanged { _, holder, state -> visibilityChanged(holder, loadable, state, row) }
                        .also { collector.add(it) }
                }
            }

            is RowItem.Voucher -> {
                val loadable = item.toLoadable<RowItem.Voucher>()
                if (single) {
                    VoucherRowSingleItem_().id(modelId).item(loadable).imageRatio(ratio)
                        .clickAction { clicked(item, row) }
                        .onBind { _, holder, _ -> bound(holder, loadable, row) }
                        .onVisibilityStateChanged { _, holder, state -> visibilityChanged(holder, loadable, state, row) }
                        .also { collector.add(it) }
                } else {
                    VoucherRowListItem_().id(modelId).item(loadable).imageRatio(ratio)
                        .enableLoadingStates(enableLoadingStates)
                        .clickAction { clicked(item, row) }
                        .onBind { _, holder, _ -> bound(holder, loadable, row) }
                        .onVisibilityStateChanged { _, holder, state -> visibilityChanged(holder, loadable, state, row) }
                        .also { collector.add(it) }
                }
            }

            // These add nothing to the collector, so they leave no trace on screen in either form.
            RowItem.Unknown,
            is RowItem.MidSection,
            is RowItem.ExtraShops -> Unit
        }
    }
}
