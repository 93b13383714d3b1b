/*
 * Shows a read-only text field that opens a single-choice dialog when tapped and reports choices
 * to the shared event subject as list indices. A tap emits a focus-in event and opens the dialog.
 * Once a picked item's text is written to the field, the field emits a focus-out event, closes the
 * dialog and emits a value change.
 */
package it.quanolio.shopping.ui.demographics.fields

import io.reactivex.subjects.PublishSubject
import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.demographics.InputFieldType
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.ProfileUiEvent
import it.quanolio.shopping.ui.demographics.fields.base.ProfileField
import it.quanolio.shopping.util.appendStar
import com.jakewharton.rxbinding3.widget.textChanges

/**
 * A profile field that receives a single choice from candidates.
 *
 * It shows a dialog to users when it is clicked, letting the user select a single choice from
 * candidates.
 */
@SuppressLint("ViewConstructor")
class ChoiceField(
    context: Context,
    dynamicField: DynamicField,
    fieldChanged: PublishSubject<UiEvent>,
    displayMode: FieldDisplayMode
) : ProfileField(context, fieldChanged, dynamicField, displayMode) {
  override val layout: Int
    get() = R.layout.field_choice

  private val choiceLayout by lazy { view.findViewById<TextInputLayout>(R.id.choiceLayout) }
  private val choiceET by lazy { view.findViewById<EditText>(R.id.choiceET) }

  /**
   * Read on each access; the field's type must be InputFieldType.Choice or the cast throws.
   */
  private val choicesList: List<String>
    get() = (dynamicField.type as InputFieldType.Choice).choiceList

  /**
   * Built on first use and reused for every later show and dismiss; a pick only sets the text, and
   * the text-change stream does the rest.
   */
  private val choiceDialog: SimpleChoiceDialogFragment by lazy {
    SimpleChoiceDialogFragment.newInstance(
        object : OnChoiceItemClickListener {
          override fun onChoiceItemClicked(choice: String) {
            choiceET.setText(choice)
          }
        },
        choicesList as ArrayList<String>
    )
  }

  /**
   * Scans a context to discover an activity.
   *
   * @param [context] the context.
   * @return the activity, null otherwise.
   */
  private fun scanForActivity(context: Context): AppCompatActivity? {
    // Unwraps nested ContextWrapper base contexts until an AppCompatActivity is found; any other
    // context ends the search with null.
    return when (context) {
      is AppCompatActivity -> context
      is ContextWrapper -> scanForActivity(context.baseContext)
      else -> null
    }
  }

  override val inputLayout: TextInputLayout get() = choiceLayout

  override fun setHint(hint: String, required: Boolean) {
    choiceLayout.hint = if (required) hint.appendStar() else hint
  }

  override val value: String get() {
    // With choices A, B and C and the text B, this returns 1; text matching no choice, including
    // empty text, returns an empty string.
    val choiceIndex = choicesList.indexOf(choiceET.text.toString())
    return if (choiceIndex > -1) choiceIndex.toString() else ""
  }

  private fun setInitialValue() {
    dynamicField.value?.also {
      // The stored value is an index: with three choices, 2 selects the third one and 3 clears the
      // text; a null value leaves the text untouched.
      if (choicesList.size - 1 >= it.toInt()) {
        choiceET.setText(choicesList[it.toInt()])
      } else {
        choiceET.setText(null)
      }
    }
  }

  /** Shows desired choices dialog into the fragment manager. */
  private fun showChoicesDialog() {
    // With no AppCompatActivity in the context chain, the tap still emits its focus event but no
    // dialog appears.
    scanForActivity(context)?.supportFragmentManager?.also { choiceDialog.show(it, null) }
  }

  override fun setupField() {
    // Runs before the text-change subscription below, so writing the initial value emits no
    // events.
    setInitialValue()
    choiceET.apply {
      // Not focusable and with no input type, so no keyboard opens and the text changes only
      // through the dialog.
      isFocusable = false
      inputType = InputType.TYPE_NULL
      setOnClickListener {
        // Sends the current index, which is -1 when the text matches no choice.
        fieldChanged.onNext(
            ProfileUiEvent.FocusChange.Demographics(
                dynamicField.key,
                true,
                choicesList.indexOf(text.toString()).toString()
            )
        )
        showChoicesDialog()
      }
    }

    // Text changes of the choice field, without the initial value
    choiceET.textChanges()
        .skipInitialValue()
        .map { choicesList.indexOf(it.toString()) }
        .doOnNext {
          fieldChanged.onNext(
              ProfileUiEvent.FocusChange.Demographics(dynamicField.key, false, it.toString())
          )
          choiceDialog.dismiss()
        }
        .map { ProfileUiEvent.ValueChange.Demographics(dynamicField.key, it.toString()) }
        .subscribe(fieldChanged)
  }
}
