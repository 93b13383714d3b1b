/*
 * Pages a ViewPager2 through dynamicFields, creating one DemographicsFragment per field and
 * handing it that field's key. Each new fragment's value stream is subscribed into adapterEvents,
 * so one subject carries the events of every page. Each fragment is also stored with its key, so
 * later calls can reach a page by position. Fill dynamicFields before paging starts, because the
 * page count, keys and lookups all read it.
 */
package it.quanolio.shopping.ui.demographics.view.activity.adapter

import io.reactivex.subjects.PublishSubject

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import it.quanolio.shopping.ui.demographics.view.fragment.DemographicsFragment

class DemographicsAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {

    val dynamicFields = mutableListOf<DynamicField>()

    /**
     * A PublishSubject passes on only the events sent after a listener subscribes.
     */
    val adapterEvents = PublishSubject.create<UiEvent>()
    /**
     * Entries are appended in the order createFragment is called; the position lookups below
     * resolve positions through dynamicFields and match pages here by field key.
     */
    private val fragments = mutableListOf<Pair<DemographicsFragment, String>>()

    override fun getItemCount() = dynamicFields.size

    /**
     * A page that is recreated adds another pair to fragments, so one key can appear more than
     * once.
     */
    override fun createFragment(position: Int): Fragment = DemographicsFragment.create(dynamicFields[position].key).apply {
        value.subscribe(adapterEvents)
        fragments.add(Pair(this, dynamicFields[position].key))
    }

    /**
     * Takes the newest fragment for the key and throws if that page was never created.
     */
    fun getFragmentForPosition(position: Int) = fragments.last { it.second == dynamicFields[position].key }.first

    fun hasRequiredFields(): Boolean {
        val fieldValidations = mutableListOf<ValidationRule>().apply {
            dynamicFields.forEach {
                addAll(it.validation)
            }
        }
        // The result is true only when at least one field has a Required rule, and false when no
        // field has any rules.
        return if (fieldValidations.isEmpty()) false
        else fieldValidations.any { it is ValidationRule.Required }
    }

    fun getKeyForPosition(position: Int) = dynamicFields[position].key

    /**
     * Linear scan that returns the first index whose key matches.
     */
    fun getPositionForKey(key: String): Int {
        dynamicFields.forEachIndexed { index, field ->
            if (field.key == key) return index
        }
        // -1 when no field has this key.
        return -1
    }
}
