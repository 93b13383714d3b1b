/*
 * Shows a bottom sheet that asks the user to complete their demographics or do it later. Both
 * choices come in as constructor callbacks, and each button closes the sheet first and then runs
 * its callback. The title, the description and the button label are set from string resources once
 * the view exists. A sheet that the system restores from saved state is dismissed straight away.
 */
package it.quanolio.shopping.ui.demographics.view.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import it.quanolio.shopping.R
import it.quanolio.shopping.util.widgets.QuanolioButton

/**
 * Both callbacks default to no-ops, so on the JVM Kotlin also generates the no-argument
 * constructor that the system uses to recreate a fragment; a recreated sheet holds only these
 * no-ops.
 */
class DynamicDemographicsDialogFragment(
    private val onRedirectClicked: () -> Unit = {},
    private val onSkipClicked: () -> Unit = {}
) : BottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.Quanolio_BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet that the system restores has lost its callbacks, and the recreated activity shows
        // a new one, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.view_dynamic_demographics_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title: TextView = view.findViewById(R.id.dialog_view_togo_title)
        setTitle(title)

        val description: TextView = view.findViewById(R.id.dialog_view_togo_description)
        setDescription(description)

        val completeDemographicsButton = view.findViewById<QuanolioButton>(R.id.dialog_view_togo_button)
        val doThisLaterButton = view.findViewById<TextView>(R.id.dialog_view_togo_skip)

        // context is null once the fragment is detached, and the button then keeps whatever text
        // the layout gives it.
        val completeDemographicsButtonTitle = context?.getString(R.string.dynamic_demographics_dialog_cta)
        completeDemographicsButtonTitle?.let {
            completeDemographicsButton.setText(it)
        }

        completeDemographicsButton.setOnClickListener {
            // The sheet is already closing when the callback runs, so a callback that opens
            // another screen or sheet does not appear beneath this one.
            dismiss()
            onRedirectClicked()
        }

        doThisLaterButton.setOnClickListener {
            dismiss()
            onSkipClicked()
        }
    }

    private fun setTitle(view: TextView) {
        // Without a context the title is null, which leaves the TextView empty; setDescription
        // below works the same way.
        val title = context?.getString(R.string.dynamic_demographics_dialog_title)
        view.text = title
    }

    private fun setDescription(view: TextView) {
        val text = context?.getString(R.string.dynamic_demographics_dialog_description)
        view.text = text
    }
}
