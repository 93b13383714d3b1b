/*
 * Runs the search screen as a passive view: it turns user input into streams and draws whatever
 * the presenter from createPresenter tells it to show. Text changes, result-item clicks, action
 * clicks, clear-button clicks and onStart/onStop all reach the presenter as Observable emissions.
 * The presenter answers by calling the display, show and hide methods here. Views are looked up
 * lazily by id, so they must not be touched before the layout from getLayoutId is in place. The
 * list adapter exists only after injectViews, so list calls made earlier do nothing.
 */
package it.quanolio.shopping.ui.search

import io.reactivex.subjects.PublishSubject

import com.mateuszkoslacz.moviper.base.view.activity.ViperAiPassiveActivity

import com.jakewharton.rxbinding3.view.clicks

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.Observable

import it.quanolio.shopping.R
import it.quanolio.shopping.api.search.model.SearchListItem
import it.quanolio.shopping.api.search.model.SearchSectionItem
import it.quanolio.shopping.delegate.AlertDialogDelegate
import it.quanolio.shopping.delegate.IAlertDialogDelegate
import it.quanolio.shopping.delegate.IProgressDialogDelegate
import it.quanolio.shopping.delegate.ProgressDialogDelegate
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.ProgressDialogState
import it.quanolio.shopping.ui.base.topbar.BackButtonType
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.search.adapter.SearchListAdapter
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.widgets.topbar.search.SearchTopBar

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

class SearchActivity : ViperAiPassiveActivity<SearchContract.View>(), SearchContract.View {

    /**
     * Null until setupRecyclerView runs from injectViews; the list methods use safe calls, so any
     * list update before then is dropped.
     */
    private var rvAdapter: SearchListAdapter? = null

    private val searchTopBar: SearchTopBar by lazy {
        findViewById(R.id.toolbar)
    }

    private val searchInfoNoResults: TextView by lazy {
        findViewById(R.id.searchInfoNoResults)
    }
    private val searchInfoNoResultsExplanation: TextView by lazy {
        findViewById(R.id.searchInfoNoResultsExplanation)
    }
    private val searchInfoWelcoming: TextView by lazy {
        findViewById(R.id.searchInfoWelcoming)
    }
    private val searchRv: RecyclerView by lazy {
        findViewById(R.id.searchRecyclerView)
    }

    override fun getLayoutId(): Int = R.layout.search_activity
    /**
     * The adapter gets this activity as its click listener, and itemClicked/itemActionClicked
     * below forward its callbacks into these subjects.
     */
    override val itemClicked: PublishSubject<SearchSectionItem> = PublishSubject.create()
    override val itemActionClicked: PublishSubject<SearchSectionItem> = PublishSubject.create()
    override val searchTextChanged: PublishSubject<String> = PublishSubject.create()
    /**
     * Built on first access, after the toolbar view can be found; each subscriber gets clicks of
     * the top bar's clear button.
     */
    override val clearTextClicked: Observable<Unit> by lazy {
        searchTopBar.getClearSearchButton().clicks()
    }

    /**
     * Read from the launching intent's extras on every access; falls back to "posts" when the
     * extra or the extras bundle is missing.
     */
    override val primarySearchType: String
        get() = intent.extras?.getString("primary_search_type")
                ?: "posts"
    override val screen: AnalyticsEvent.ScreenEnum
        get() = AnalyticsEvent.ScreenEnum.SEARCH

    /**
     * Each lifecycle call emits the constant 1; only the fact of the event matters to subscribers.
     */
    override val onStartCalled: PublishSubject<Int> = PublishSubject.create()
    override val onStopCalled: PublishSubject<Int> = PublishSubject.create()

    private val progressDialogDelegate: IProgressDialogDelegate by lazy {
        ProgressDialogDelegate(this)
    }
    private val alertDialogDelegate: IAlertDialogDelegate by lazy {
        AlertDialogDelegate(context)
    }

    private fun setupRecyclerView() {
        rvAdapter = SearchListAdapter(this)
        searchRv.apply {
            // Set to false because result sections are replaced and appended, so the list's size
            // is not fixed.
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(context)
            adapter = rvAdapter
        }
    }

    private fun setupSearchView() {
        searchTopBar.getSearchView().apply {
            // Focus goes to the search field as soon as the screen opens.
            requestFocus()
            setOnCloseListener {
                // consume the close event so the search view is neither cleared nor dismissed
                return@setOnCloseListener true
            }
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    // Submitting only hides focus (and with it the keyboard); the search itself is
                    // driven by onQueryTextChange.
                    clearFocus()
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    // Every keystroke is forwarded; a null text becomes "", so subscribers never
                    // see null.
                    searchTextChanged.onNext(newText.orEmpty())
                    return true
                }
            })
        }
    }

    private fun setupToolbar() {
        configTopBar(
                topbar = searchTopBar,
                statusbarConfig = StatusbarConfig.noOverrides,
                toolbarConfig = ToolbarConfig.Builder()
                        .collapseOnScroll()
                        .setBackButtonType(BackButtonType.DefaultBackButton { finish() })
                        .build()
        )
    }

    override fun clearAllItems() {
        rvAdapter?.clearAllItems()
    }

    override fun clearSearchText() {
        // Setting the text to "" fires onQueryTextChange, so searchTextChanged emits "" and the
        // presenter reacts as if the user had cleared the field.
        searchTopBar.getSearchView().setQuery("", true)
    }

    override fun displayPrimaryResponse(newSection: List<SearchListItem>) {
        rvAdapter?.displayPrimary(newSection)
        // A new primary result replaces what came before, so the list jumps back to the top
        // instead of keeping the old scroll offset.
        searchRv.scrollToPosition(0)
    }

    override fun displayRelatedResponse(newSections: List<SearchListItem>) {
        // Unlike displayPrimaryResponse, this keeps the scroll position.
        rvAdapter?.displayRelated(newSections)
    }

    override fun hideClearTextButton() {
        // INVISIBLE rather than GONE keeps the button's space, so the search field does not shift
        // when it appears.
        searchTopBar.getClearSearchButton().visibility = View.INVISIBLE
    }

    override fun hideInfoTexts() {
        searchInfoWelcoming.visibility = View.GONE
        searchInfoNoResults.visibility = View.GONE
        searchInfoNoResultsExplanation.visibility = View.GONE
    }

    override fun injectViews() {
        setupRecyclerView()
    }

    override fun itemActionClicked(item: SearchSectionItem) {
        itemActionClicked.onNext(item)
    }

    override fun itemClicked(item: SearchSectionItem) {
        itemClicked.onNext(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        setupSearchView()
    }

    override fun onStart() {
        super.onStart()
        onStartCalled.onNext(1)
    }

    override fun onStop() {
        super.onStop()
        onStopCalled.onNext(1)
    }

    override fun showClearTextButton() {
        searchTopBar.getClearSearchButton().visibility = View.VISIBLE
    }

    override fun showEmptyQueryInfo() {
        searchInfoWelcoming.visibility = View.VISIBLE
        searchInfoNoResults.visibility = View.GONE
        searchInfoNoResultsExplanation.visibility = View.GONE
    }

    override fun showLoading(isLoading: Boolean) {
        searchTopBar.getSearchProgressIndicator().visibility =
                if (isLoading) View.VISIBLE else View.GONE
    }

    override fun showNoResultsInfo(currentQuery: String) {
        // Wrapping the query in quotes also gives a unique marker for the bold span; for the query
        // shoes the span covers the 7 characters of "shoes" with its quotes, from the first index
        // where it appears in the formatted string.
        val quotedQuery = "\"$currentQuery\""
        val spannableText =
                SpannableString(getString(R.string.search_results_not_found, quotedQuery))
        spannableText.setSpan(
                StyleSpan(Typeface.BOLD),
                spannableText.indexOf(quotedQuery),
                spannableText.indexOf(quotedQuery) + quotedQuery.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        searchInfoNoResults.text = spannableText
        searchInfoWelcoming.visibility = View.GONE
        searchInfoNoResults.visibility = View.VISIBLE
        searchInfoNoResultsExplanation.visibility = View.VISIBLE
    }

    override fun updateAlertDialog(state: AlertDialogState) {
        alertDialogDelegate.handleDialogsState(state)
    }

    override fun updateProgressDialog(state: ProgressDialogState) {
        progressDialogDelegate.handleDialogsState(state)
    }

    /**
     * Called by the base activity to get the presenter that subscribes to this view's streams.
     */
    override fun createPresenter(): ViperPresenter<SearchContract.View> {
        return SearchPresenter()
    }
}
