/*
 * Renders the home header and turns search and mall-selector clicks into events on a subject that
 * its presenter subscribes to. When the view is created, it binds lifecycle emission, wires the
 * click listeners and then emits ViewCreated. The presenter answers through the show, hide and
 * mall-name methods, which touch views bound in setupViews.
 */
package it.quanolio.shopping.ui.home.top.content_header

import io.reactivex.subjects.PublishSubject

import com.mateuszkoslacz.moviper.base.view.fragment.ViperAiPassiveFragment

import android.os.Bundle
import android.widget.TextView

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.rows.helper.ILifeCycleEventsEmitter
import it.quanolio.shopping.ui.rows.helper.LifeCycleEventsEmitter
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

class HomeContentHeaderFragment : ViperAiPassiveFragment<HomeContentHeaderContract.View>(),
   HomeContentHeaderContract.View,
   ILifeCycleEventsEmitter by LifeCycleEventsEmitter() {
   private lateinit var searchButton: android.view.View
   private lateinit var mallSelectorContainer: android.view.View
   private lateinit var currentMallTV: TextView

   /**
    * A PublishSubject replays nothing, so ViewCreated and clicks reach only the subscribers that
    * exist at the moment they are emitted.
    */
   override val uiEvents = PublishSubject.create<HomeContentHeaderEvents>()
   override fun getLayoutId() = R.layout.fragment_home_content_header

   /**
    * Sent with every SearchClicked, so search analytics from this header are always recorded
    * against HOME.
    */
   private val screenEnum = AnalyticsEvent.ScreenEnum.HOME

   private fun setupViews(view: android.view.View) {

      searchButton = view.findViewById(R.id.search_button)

      mallSelectorContainer = view.findViewById(R.id.mall_container)
      currentMallTV = view.findViewById(R.id.mall_name_text)

      searchButton.setOnClickListener {
         uiEvents.onNext(HomeContentHeaderEvents.SearchClicked(screenEnum))
      }
      mallSelectorContainer.setOnClickListener {
         uiEvents.onNext(HomeContentHeaderEvents.SelectMallClicked)
      }


   }

   override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // Bound before ViewCreated is emitted, because handling that event is when the presenter
      // subscribes to the view's lifecycle events.
      bindLifecycleEventsEmitter()
      setupViews(view)
      // Emitted last, so that any show or hide call the presenter makes in response finds the
      // lateinit views already assigned.
      uiEvents.onNext(HomeContentHeaderEvents.ViewCreated)
   }

   override fun showMallsSelector() {
      // Called before setupViews has run, this would throw UninitializedPropertyAccessException
      // for the lateinit container.
      mallSelectorContainer.show()
   }

   override fun hideMallsSelector() {
      mallSelectorContainer.gone()
   }

   override fun showCurrentMallName(currentMallName: String) {
      currentMallTV.text = currentMallName
   }

   override fun createPresenter() = HomeContentHeaderPresenter()
}
