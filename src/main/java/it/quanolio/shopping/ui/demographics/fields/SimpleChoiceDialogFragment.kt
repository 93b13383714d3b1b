package it.quanolio.shopping.ui.demographics.fields

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.quanolio.shopping.R

@StabilityInferred(parameters = 0)
class SimpleChoiceDialogFragment : DialogFragment() {

    /**
     * Set only by newInstance and not kept in the arguments. An instance that the system restores
     * has none, and closes in onCreateView.
     */
    lateinit var choiceClickedListener: OnChoiceItemClickListener

    companion object {

        @JvmStatic
        fun newInstance(
            choiceItemClickListener: OnChoiceItemClickListener,
            choices: ArrayList<String>
        ) =
            SimpleChoiceDialogFragment().apply {
                arguments = Bundle().apply {
                    // Must match the key read in onCreateView.
                    putStringArrayList("simple_choices_dialog_items", choices)
                }
                this.choiceClickedListener = choiceItemClickListener
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A restored dialog has no field to report the choice to, so it closes; the field opens a new one.
        if (!::choiceClickedListener.isInitialized) {
            dismiss()
            return null
        }
        val view = inflater.inflate(R.layout.fragment_simple_choice_dialog_view, container, false)

        val choicesList = view.findViewById<RecyclerView>(R.id.choices_list)
        choicesList.layoutManager = LinearLayoutManager(activity)
        // A missing choices list shows an empty list instead of failing.
        choicesList.adapter = ChoicesAdapter(
            requireArguments().getStringArrayList("simple_choices_dialog_items")
                ?: emptyList(), choiceClickedListener
        )

        return view
    }
}
