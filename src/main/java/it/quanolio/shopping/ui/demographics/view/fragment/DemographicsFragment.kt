/*
 * Shows one dynamic field as a page, found by the key that create stores in its arguments. Once
 * the view exists, it emits GetDataByFieldKey, and the answer arrives through setData. setData
 * builds the DynamicLayout and forwards its Demographics value changes into uiEvents. Resume and
 * pause emit start and stop tracking events for the same key. Other code reads the page's events
 * through value and checks its input through validate and validateRequired.
 */
package it.quanolio.shopping.ui.demographics.view.fragment

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.subjects.PublishSubject

import com.mateuszkoslacz.moviper.base.view.fragment.ViperAiPassiveFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.reactivex.Observable

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.layout.DynamicLayout

class DemographicsFragment : ViperAiPassiveFragment<DemographicsFragmentContract.View>(), DemographicsFragmentContract.View {

    /**
     * Needs the view to exist; requireView throws if this is first read before onCreateView or
     * after the view is destroyed.
     */
    private val dynamicLayout by lazy { requireView().findViewById<DynamicLayout>(R.id.layout) }
    /**
     * Falls back to an empty key when there are no arguments.
     */
    private val key by lazy { arguments?.getString(ID_KEY) ?: "" }

    override val uiEvents = PublishSubject.create<UiEvent>()

    override fun getLayoutId() = R.layout.fragment_demographics

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent after super so the view exists before any reply reaches setData.
        uiEvents.onNext(DemographicsFragmentEvent.GetDataByFieldKey(key))
    }

    override fun onPause() {
        super.onPause()
        uiEvents.onNext(DemographicsFragmentEvent.StopScreenTrackingEvent(key))
    }

    override fun onResume() {
        super.onResume()
        uiEvents.onNext(DemographicsFragmentEvent.StartScreenTrackingEvent(key))
    }

    override fun injectViews(view: View) {
        // Views are resolved lazily, nothing to inject here.
    }

    override fun createPresenter(): ViperPresenter<DemographicsFragmentContract.View> = DemographicsFragmentPresenter()

    /**
     * hide() keeps callers from casting the stream back to a subject and pushing events into it.
     */
    val value: Observable<UiEvent>
        get() = uiEvents.hide()

    override fun setData(field: DynamicField?) {
        // Subscribed before createLayout, so changes emitted while the layout is built are also
        // forwarded; a null field still subscribes but builds nothing.
        dynamicLayout.fieldChanged.ofType(ProfileUiEvent.ValueChange.Demographics::class.java).subscribe(uiEvents)
        field?.let {
            dynamicLayout.createLayout(it)
        }
    }

    fun validate(): Boolean {
        return dynamicLayout.validateAllFields()
    }

    fun validateRequired() = dynamicLayout.validateRequiredFields()

    companion object {
        private const val ID_KEY = "id_key"
        // The key goes in the arguments Bundle, which Android keeps when it recreates the
        // fragment.
        fun create(key: String) = DemographicsFragment().apply {
            arguments = Bundle().apply {
                putString(ID_KEY, key)
            }
        }
    }
}
