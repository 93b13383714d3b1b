package it.quanolio.shopping.ui.home.check_in.actions.modal.compose

import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The fragment is placed by container id rather than by view reference, so the frame gets a
 * generated unique id.
 */
@Composable
fun ReusableFragmentComponent(
    fragment: Fragment,
    fragmentManager: FragmentManager,
    tag: String,
    modifier: Modifier = Modifier
) {
    AndroidView(
        factory = { context ->
            // Create a FrameLayout to act as a container for the fragment
            FrameLayout(context).apply {
                id = ViewCompat.generateViewId()  // Generate unique ID for the container
            }
        },
        modifier = modifier,
        update = { view ->
            // Check if the fragment is already added to avoid duplicates
            if (fragmentManager.findFragmentByTag(tag) == null) {
                // Add the fragment to the container
                val transaction = fragmentManager.beginTransaction()
                transaction.add(view.id, fragment, tag)
                transaction.commit()
            }
        }
    )
}
