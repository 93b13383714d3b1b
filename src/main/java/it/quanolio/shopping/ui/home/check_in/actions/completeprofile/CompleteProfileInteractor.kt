/*
 * Checks a proposed value against a DynamicField's validation rules and returns the error messages
 * of the rules it fails. It also passes single-field updates to a demographics use case that Koin
 * injects.
 */
package it.quanolio.shopping.ui.home.check_in.actions.completeprofile

import com.mateuszkoslacz.moviper.base.interactor.BaseRxInteractor

import it.quanolio.shopping.QuanolioApplication
import it.quanolio.shopping.api.model.demographics.DynamicField
import it.quanolio.shopping.domain.demographics.IUpdateDemographicsItemUseCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CompleteProfileInteractor : BaseRxInteractor(), CompleteProfileContract.Interactor,
        KoinComponent {

    private val updateDemographicsItem by inject<IUpdateDemographicsItemUseCase>()

    /**
     * Gets a list of error messages (string) for a new value of a [DynamicField].
     */
    override fun getFieldValidationErrors(newValue: String, dynamicField: DynamicField) =
            with(QuanolioApplication.appContext) {
                // Keeps only the rules whose validate returns false and turns each into a message
                // using the app context; if every rule passes the list is empty, and if one of two
                // rules fails there is one message.
                dynamicField.validation.filterNot { validationRule -> validationRule.validate(newValue) }
                        .map { it.getErrorMessage(this) }
            }

    override fun updateSingleDemographic(field: DynamicField) =
            updateDemographicsItem(field)

}
