package it.quanolio.shopping.di

import kotlinx.coroutines.Dispatchers
import it.quanolio.shopping.api.model.consent.ConsentDialogInfo
import it.quanolio.shopping.ui.consent.ConsentDialogViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view model lives with its owner, so the dialog info is taken only on first creation.
 */
val consentDialogModule = module {
    // The dialog info is supplied as the first injection parameter.
    viewModel { (info: ConsentDialogInfo) ->
        ConsentDialogViewModel(info, get(), get(), get(), get(), Dispatchers.IO)
    }
}
