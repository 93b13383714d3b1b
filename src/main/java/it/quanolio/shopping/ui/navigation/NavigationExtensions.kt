package it.quanolio.shopping.ui.navigation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/** Observe [viewModel] navigation events and call [handleDestination] to process them. */
fun <T : ScreenDestination> LifecycleOwner.observeNavigationEvents(
    viewModel: NavigationViewModel<T>,
    handleDestination: (T) -> Unit,
) {
    // Collection is suspended while the screen is not resumed, so queued events wait until it
    // resumes.
    lifecycleScope.launchWhenResumed {
        viewModel.navigationChannel.collect {
            handleDestination(it)
        }
    }
}
