/*
 * Shows one editable row per child, with a name field, a birth date field that opens a date
 * picker, a delete control, and an add button on the last row only. Every edit or click sends a
 * ChildrenFieldEvent carrying that bind's position to actionListener, and the adapter never
 * changes dataSet itself. The caller pushes validation errors in through showValidationErrors,
 * which rebinds every row so each row can set or clear its own field errors.
 */
package it.quanolio.shopping.ui.demographics.fields.children

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.Child
import it.quanolio.shopping.ui.demographics.DatePickerProvider
import it.quanolio.shopping.ui.demographics.fields.children.ChildrenFieldEvent.AddChild
import it.quanolio.shopping.ui.demographics.fields.children.ChildrenFieldEvent.DeleteChild
import it.quanolio.shopping.ui.demographics.fields.children.ChildrenFieldEvent.UpdateBirthDate
import it.quanolio.shopping.ui.demographics.fields.children.ChildrenFieldEvent.UpdateName
import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import it.quanolio.shopping.util.widgets.QuanolioButton
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

class ChildListAdapter(
    private val dataSet: List<Child>,
    private val actionListener: (ChildrenFieldEvent) -> Unit,
) : RecyclerView.Adapter<ChildListAdapter.ViewHolder>() {
    /**
     * Empty until showValidationErrors is called, so freshly bound rows show no errors.
     */
    private var validationErrors = listOf<ValidationRule.ChildrenValidationError>()

    fun showValidationErrors(errors: List<ValidationRule.ChildrenValidationError>) {
        validationErrors = errors
        // Rebinds all rows, since any row may gain or lose an error.
        notifyDataSetChanged()
    }

    /**
     * The list is fixed for this adapter's lifetime; a changed list arrives as a whole new
     * adapter.
     */
    override fun getItemCount() = dataSet.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val data = dataSet[position]

        viewHolder.childName.apply {
            // The watcher of an earlier bind holds that bind's position, so it goes before setText.
            removeTextChangedListener(viewHolder.nameWatcher)
            // Runs while no watcher is attached, so filling a row with saved data sends no
            // UpdateName.
            setText(data.name)
            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        text: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        text: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    override fun afterTextChanged(text: Editable?) {
                        // Fires on every keystroke and reads the field's full current text, not
                        // just the change.
                        actionListener(UpdateName(position, this@apply.text.toString()))
                    }
                }.also { viewHolder.nameWatcher = it },
            )
            // No matching entry gives null, which clears any error left on a recycled row.
            val error = validationErrors.firstOrNull { it.index == position }
            // Sets the error text only when invalidName is true; otherwise null removes the error.
            setError(
                takeIf { error?.invalidName == true }?.let { this@apply.context.getString(R.string.fieldEmptyError) },
            )
        }

        viewHolder.birthDate.apply {
            removeTextChangedListener(viewHolder.birthDateWatcher)
            setText(data.dateOfBirth)
            // Keeps the keyboard from opening, so the date picker is the only way to change this
            // text.
            isFocusable = false
            inputType = android.text.InputType.TYPE_NULL

            setOnClickListener {
                DatePickerProvider.getEditTextDatePicker(this).show()
            }

            addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        text: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) = Unit

                    override fun onTextChanged(
                        text: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) = Unit

                    override fun afterTextChanged(text: Editable?) {
                        actionListener(UpdateBirthDate(position, this@apply.text.toString()))
                        // A non-empty date clears this field's error at once, without waiting for
                        // new validation errors.
                        this@apply.takeIf { it.text.isNullOrEmpty().not() }?.let {
                            it.error = null
                        }
                    }
                }.also { viewHolder.birthDateWatcher = it },
            )
            val error = validationErrors.firstOrNull { it.index == position }
            setError(
                takeIf { error?.invalidBirthDate == true }?.let { this@apply.context.getString(R.string.fieldEmptyError) },
            )
        }

        with(viewHolder.addButton) {
            // For example, with three rows, positions 0 and 1 hide the button and position 2 shows
            // it.
            if (position < itemCount - 1) {
                gone()
            } else {
                show()
                // Only the visible last-row button gets this listener.
                setOnClickListener {
                    actionListener(AddChild)
                }
            }
        }

        with(viewHolder.deleteButton) {
            setOnClickListener {
                actionListener(DeleteChild(index = position))
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.view_child_item, viewGroup, false)

        return ViewHolder(view)
    }

    /**
     * Keeps each row's current watchers so the next bind can detach them before reusing the views.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val childName: EditText = view.findViewById(R.id.editTextView)
        val birthDate: EditText = view.findViewById(R.id.editTextBirthDate)
        val addButton: QuanolioButton = view.findViewById(R.id.buttonAdd)
        val deleteButton: View = view.findViewById(R.id.deleteView)
        var nameWatcher: TextWatcher? = null
        var birthDateWatcher: TextWatcher? = null
    }
}
