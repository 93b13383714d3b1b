/*
 * A base view for one dynamic profile field, built on a vertical LinearLayout. A subclass supplies
 * the layout id, the input layout, the hint rendering, the current value and a setupField hook. On
 * every attach to a window, the header or help icon is configured from the display mode and the
 * hint is reset. setupField runs only on the first attach. Validation checks the field's rules
 * against the subclass's value and shows the outcome through the input layout's error.
 */
package it.quanolio.shopping.ui.demographics.fields.base

import io.reactivex.subjects.PublishSubject
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputLayout
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.api.model.demographics.isRequired
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.demographics.FieldDisplayMode
import it.quanolio.shopping.ui.demographics.validation.ValidationRule
import it.quanolio.shopping.util.L10n

abstract class ProfileField(
    context: Context,
    val fieldChanged: PublishSubject<UiEvent>,
    val dynamicField: DynamicField,
    protected val displayMode: FieldDisplayMode
) : LinearLayout(context) {

    protected val title: TextView by lazy { view.findViewById(R.id.profile_item_name) }
    protected val description: TextView by lazy { view.findViewById(R.id.profile_item_description) }
    /**
     * Because attach is true, inflate returns this field itself with the layout's children added.
     * Whichever lazy view is read first triggers the inflation.
     */
    protected val view: View by lazy { inflate(layout) }

    /**
     * This flag keeps setupField from running again on a later attach, which would reset the text
     * and subscribe a second time.
     */
    private var isSetup = false

    abstract val inputLayout: TextInputLayout

    protected abstract val layout: Int

    private fun configMode(mode: FieldDisplayMode) {
        when (mode) {
            FieldDisplayMode.PLAIN -> {
                hideHeader()
            }

            FieldDisplayMode.ICON -> {
                hideHeader()

                // ICON mode hides the header in every case. The help icon appears only if showHelp
                // is set, so the title and description are otherwise not shown at all.
                if (dynamicField.showHelp) {
                    configIconMode()
                }
            }

            FieldDisplayMode.HEADER -> {
                showHeader()
            }
        }
    }

    protected abstract fun setHint(hint: String, required: Boolean)

    private fun hideHeader() {
        title.visibility = GONE
        description.visibility = GONE
    }

    private fun inflate(layout: Int): View {
        return LayoutInflater.from(context).inflate(layout, this, true)
    }

    abstract fun setupField()

    private fun showHeader() {
        title.text = dynamicField.title
        description.text = dynamicField.description

        title.visibility = VISIBLE
        description.visibility = VISIBLE
    }

    abstract val value: String

    private fun showIconDialog() {
        AlertDialog.Builder(view.context)
            .setTitle(dynamicField.title)
            .setMessage(dynamicField.description)
            .setPositiveButton(R.string.label_ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    open fun configIconMode() {
        inputLayout.apply {
            endIconMode = TextInputLayout.END_ICON_CUSTOM

            // The help drawable is tinted white. If it fails to load, the end icon is left without
            // a drawable.
            endIconDrawable = context.getDrawable(R.drawable.ic_baseline_help_24)?.apply {
                setTint(ContextCompat.getColor(context, R.color.white))
            }
            // The help dialog shows the same title and description that HEADER mode prints inline.
            endIconContentDescription = L10n(R.string.content_description_show_help)

            setEndIconOnClickListener {
                showIconDialog()
            }
        }
    }

    open fun displayError(error: String) {
        inputLayout.error = error
    }

    fun hideError() {
        inputLayout.error = null
    }

    @CallSuper
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Mode and hint are applied again on every attach. Only the setup below is guarded by
        // isSetup.
        orientation = VERTICAL

        configMode(displayMode)
        setHint(dynamicField.name, dynamicField.isRequired())

        if (!isSetup) {
            setupField()
            isSetup = true
        }
    }

    /*
    All validation rules are checked, but only the first error message is shown.
     */
    fun validate(): Boolean {
        // For example, take rules Required and MaxLength(5) with an empty value. Required fails,
        // so its message is shown and false is returned, even if MaxLength also reports an error.
        dynamicField.validation
            .mapNotNull {
                if (it.validate(value)) {
                    null
                } else {
                    it.getErrorMessage(context)
                }
            }
            .let { errors ->
                if (errors.isEmpty()) {
                    hideError()
                    return true
                } else {
                    displayError(errors.first())
                    return false
                }
            }
    }

    fun validateRequired(): Boolean {
        // Every Required rule is evaluated before all() is checked. Each failing rule displays its
        // own message, so the last failing one stays visible. With no Required rules the result is
        // true. Unlike validate, this never clears an existing error.
        return dynamicField.validation.filterIsInstance<ValidationRule.Required>().map {
            it.validate(value).apply {
                if (!this) {
                    displayError(it.getErrorMessage(context))
                }
            }
        }.all { it }
    }
}
