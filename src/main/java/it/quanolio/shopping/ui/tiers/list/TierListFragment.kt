/*
 * Shows the tier list as a passive fragment. It turns user actions into TierListEvent values on
 * one subject and draws whatever state it is told to show. Once its view exists, it wires the
 * retry control into that subject and then emits ViewCreated. Item taps reach it through the
 * adapter's listener callback and are re-sent as TierItemClicked. showTierItems, showError and
 * showLoading switch between the list and the loading/retry widget.
 */
package it.quanolio.shopping.ui.tiers.list

import io.reactivex.subjects.PublishSubject

import com.mateuszkoslacz.moviper.base.view.fragment.ViperAiPassiveFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.tiers.list.TierListEvent.TierItemClicked
import it.quanolio.shopping.ui.tiers.list.TierListEvent.TryAgainClicked
import it.quanolio.shopping.ui.tiers.list.TierListEvent.ViewCreated
import it.quanolio.shopping.ui.tiers.model.TiersListModel
import it.quanolio.shopping.util.widgets.loading.LoadingAndRetryView
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

class TierListFragment : ViperAiPassiveFragment<TierListContract.View>(), TierListContract.View,
    TierListClickListener {

    /**
     * A PublishSubject replays nothing, so any event sent before a subscriber attaches is lost.
     */
    override val uiEvents = PublishSubject.create<TierListEvent>()

    private var loadingAndRetryView: LoadingAndRetryView? = null

    override fun createPresenter(): ViperPresenter<TierListContract.View> {
        return TierListPresenter()
    }

    override fun getLayoutId(): Int = R.layout.fragment_tierlist

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_tierlist, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLoadingAndRetryView(view)
        // Sent after the retry widget is set up, so a reaction to ViewCreated finds the loading
        // view ready.
        uiEvents.onNext(ViewCreated)
    }

    private fun setupLoadingAndRetryView(view: View) {
        val loadingAndRetryView =
            view.findViewById<LoadingAndRetryView>(R.id.fragment_tierlist_load_anim_retry)
        with(loadingAndRetryView) {
            // Each retry tap becomes a TryAgainClicked on uiEvents. Subscribing the subject
            // directly also forwards completion and errors, so if this stream ends, uiEvents ends
            // with it.
            tryAgainClickEvents
                .map { TryAgainClicked }
                .subscribe(uiEvents)
        }
        // Stays null until the view is set up, so the show methods do nothing before then.
        this.loadingAndRetryView = loadingAndRetryView
    }

    override fun onTierItemCLicked(tierId: Int) {
        uiEvents.onNext(TierItemClicked(tierId))
    }

    override fun showTierItems(items: List<TiersListModel>) {
        loadingAndRetryView?.hide()
        // A new adapter replaces the old list on every call, and nothing happens while the
        // fragment has no view.
        view?.findViewById<RecyclerView>(R.id.fragment_tierlist_list)?.also { rv ->
            rv.adapter = TierListAdapter(items, this)
        }
    }

    override fun showError() {
        loadingAndRetryView?.showErrorState()
    }

    override fun showLoading() {
        loadingAndRetryView?.showLoadingState()
    }
}
