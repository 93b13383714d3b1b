/*
 * Shows a modal bottom sheet that lists caller-supplied text actions in one rounded white card,
 * with a separate Cancel button below it. The list is fixed when the fragment is constructed, and
 * onCreateView renders it with Compose inside a ComposeView. Every tap, whether on an action or on
 * Cancel, ends with dismiss(). Callers open the sheet through show(context), which needs a
 * FragmentActivity and skips showing when a fragment with the same tag is already present.
 */
package it.quanolio.shopping.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.noRippleClickable
import it.quanolio.shopping.ui.composables.theme.QuanolioTheme
import it.quanolio.shopping.ui.composables.theme.mallColors
import it.quanolio.shopping.ui.composables.theme.white

/**
 * buttons keeps its order, so the first pair is drawn at the top of the card; each pair's text is
 * shown as given, not looked up as a string resource.
 */
class BottomSheetWithButtonsFragment(
    val buttons: List<TextActionPair> = emptyList()
) : BottomSheetDialogFragment() {
    /**
     * The dialog is built with this style, so the sheet's window look comes from
     * DefaultBottomSheetDialog rather than the library default.
     */
    override fun getTheme(): Int = R.style.DefaultBottomSheetDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With no actions the sheet asks to close at once; the view below is still built and
        // returned, and it would hold only the Cancel button.
        if (buttons.isEmpty()) {
            dismiss()
        }
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed rather than kept alive along with the closures in buttons.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                QuanolioTheme {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .fillMaxWidth()
                    ) {
                        // Clip comes before background so the white fill takes the 16dp rounded
                        // corners; in the other order the card would be painted with square
                        // corners.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(16.dp))
                                .background(white),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Each TextActionPair is destructured into text and action, and a
                            // Divider follows every entry, including the last one.
                            buttons.forEach { (text, action) ->
                                Text(
                                    text = text,
                                    modifier = Modifier
                                        .padding(vertical = 8.dp)
                                        .fillMaxWidth()
                                        .noRippleClickable {
                                            // The action runs first and the sheet closes after it;
                                            // with three pairs, a tap on the second runs only that
                                            // action and then dismisses.
                                            action.invoke()
                                            dismiss()
                                        },
                                    color = mallColors.action,
                                    fontSize = 17.sp,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Center
                                )
                                Divider()
                            }
                        }
                        Spacer(modifier = Modifier.height(8.dp))
                        // Cancel only dismisses and runs none of the actions.
                        TextButton(
                            onClick = { dismiss() },
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(16.dp))
                                .background(white)
                        ) {
                            Text(
                                text = stringResource(R.string.cancel),
                                modifier = Modifier.padding(vertical = 8.dp),
                                color = mallColors.action,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        }
    }

    /**
     * If the context is not a FragmentActivity (for example, an application context), nothing is
     * shown. The tag lookup keeps a second sheet from opening while one with the same tag is in
     * the fragment manager; a different tag lets two sheets coexist.
     */
    fun show(context: Context, tag: String = "bottom_sheet_with_buttons") {
        val activity = (context as? FragmentActivity) ?: return
        val fm = activity.supportFragmentManager
        if (fm != null && fm.findFragmentByTag(tag) == null) {
            show(fm, tag)
        }
    }

    /**
     * Holds the label and callback for one row; the callback takes no arguments and returns
     * nothing.
     */
    data class TextActionPair(
        val text: String,
        val action: () -> Unit
    )
}
