package it.quanolio.shopping.util.widgets.topbar.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import it.quanolio.shopping.R
import it.quanolio.shopping.util.widgets.topbar.TopBar

/**
 * Search top bar. Both constructors inflate topbar_search into this view and then look up its
 * children, so every id below must stay in that layout.
 */
class SearchTopBar : TopBar {
    override lateinit var backgroundHolder: ConstraintLayout
    /**
     * Read-only accessors: callers can use these views but cannot replace them.
     */
    fun getToolbar(): Toolbar = toolbar
    private lateinit var toolbar: Toolbar

    fun getSearchView(): SearchView = searchView
    lateinit var searchView: SearchView

    fun getSearchProgressIndicator(): ProgressBar = searchProgressIndicator
    lateinit var searchProgressIndicator: ProgressBar

    fun getClearSearchButton(): ImageView = clearSearchButton
    lateinit var clearSearchButton: ImageView


    constructor(context: Context) : super(context) {
        View.inflate(this.context, R.layout.topbar_search, this)

        backgroundHolder = findViewById(R.id.topbar_holder)

        toolbar = findViewById(R.id.topbar_toolbar)
        searchView = findViewById(R.id.topbar_search_view)
        searchProgressIndicator = findViewById(R.id.top_bar_search_progress_indicator)
        clearSearchButton = findViewById(R.id.top_bar_search_clear)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(this.context, R.layout.topbar_search, this)

        backgroundHolder = findViewById(R.id.topbar_holder)

        toolbar = findViewById(R.id.topbar_toolbar)
        searchView = findViewById(R.id.topbar_search_view)
        searchProgressIndicator = findViewById(R.id.top_bar_search_progress_indicator)
        clearSearchButton = findViewById(R.id.top_bar_search_clear)
    }
}
