/*
 * Hosts the children profile field: a has-children switch, a list of child rows, and an add button
 * outside the list. The switch, the add buttons and the row edits all send ChildrenFieldEvents to
 * a ChildrenFieldViewModel, and this view only redraws from the states the view model returns.
 * setupField sends InitialData, and states are observed once the view is attached. Each state also
 * republishes the field value through fieldChanged.
 */
package it.quanolio.shopping.ui.demographics.fields.children

import io.reactivex.subjects.PublishSubject

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.fields.base.ProfileField
import it.quanolio.shopping.ui.demographics.fields.children.ChildrenFieldEvent.AddChild
import it.quanolio.shopping.ui.demographics.fields.children.ChildrenFieldEvent.InitialData
import it.quanolio.shopping.ui.demographics.fields.children.ChildrenFieldEvent.UpdateHasChildren
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

@SuppressLint("ViewConstructor")
class ChildrenField(
    context: Context,
    dynamicField: DynamicField,
    fieldChanged: PublishSubject<UiEvent>,
    displayMode: FieldDisplayMode,
) : ProfileField(context, fieldChanged, dynamicField, displayMode) {
    /**
     * Set only from a received state, so reading value before the first state throws.
     */
    private lateinit var fieldValue: String

    private val switch = view.findViewById<Switch>(R.id.switchDemographicsView)
    private val switchLayout by lazy { view.findViewById<TextInputLayout>(R.id.switchLayoutView) }
    private val recyclerView by lazy { findViewById<RecyclerView>(R.id.listView) }
    private val addButton = view.findViewById<View>(R.id.buttonAdd)

    private val viewModel by lazy {
        // Scoped to the view tree's store owner, and the double-bang throws if no owner is found
        // when this is first used.
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!)[ChildrenFieldViewModel::class.java]
    }

    override val inputLayout get() = switchLayout

    override val layout get() = R.layout.view_children

    override val value: String get() = fieldValue

    override fun setupField() {
        addButton.setOnClickListener { viewModel.onViewEvent(AddChild) }
        switch.apply {
            text = dynamicField.name
            setOnCheckedChangeListener { _, isChecked ->
                viewModel.onViewEvent(UpdateHasChildren(isChecked))
            }
        }
        viewModel.onViewEvent(InitialData(dynamicField.value, displayMode))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a lifecycle owner, no state is ever applied.
        findViewTreeLifecycleOwner()?.let { owner ->
            viewModel.contentLiveData.observe(owner) { state -> handleContentState(state) }
        }
    }

    private fun handleContentState(state: ChildrenFieldContentState) {
        fieldValue = state.fieldValue
        // Setting isChecked from code still calls the checked listener when the value changes, so
        // an UpdateHasChildren can go back to the view model.
        switch.isChecked = state.switchValue

        if (state.shouldUpdateList) {
            recyclerView.clearFocus()
            // Rebuilt only when the state asks for it, so edits inside a row do not rebuild the
            // list or reset the row being typed in.
            recyclerView.adapter = ChildListAdapter(state.childList, ::actionListener)
        }

        if (state.showRootButton) addButton.show() else addButton.gone()

        // Sent to whatever adapter the list currently has; a null here leaves the errors already
        // shown in place.
        state.validationErrors?.let {
            (recyclerView.adapter as ChildListAdapter).showValidationErrors(it)
        }

        // Sent for every state, keyed by the field key.
        fieldChanged.onNext(
            ProfileUiEvent.ValueChange.Demographics(dynamicField.key, state.fieldValue),
        )
    }

    /**
     * Left empty, so this field shows no hint.
     */
    override fun setHint(hint: String, floating: Boolean) {}

    override fun configIconMode() {
        view.findViewById<TextView>(R.id.hintTextView)
            .apply {
                setText(dynamicField.description)
                show()
            }
    }

    /**
     * Ignores the given message and starts validation in the view model; the result comes back as
     * validationErrors in a later state.
     */
    override fun displayError(error: String) = viewModel.onViewEvent(ChildrenFieldEvent.Validate)

    private fun actionListener(event: ChildrenFieldEvent) {
        viewModel.onViewEvent(event)
    }
}
