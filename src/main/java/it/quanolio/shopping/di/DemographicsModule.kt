/*
 * Registers demographics parsing and update dependencies with Koin, all as factories, so each
 * request builds a fresh instance.
 */
package it.quanolio.shopping.di

import it.quanolio.shopping.domain.demographics.IUpdateDemographicsItemUseCase
import it.quanolio.shopping.domain.demographics.UpdateDemographicsItemUseCase
import it.quanolio.shopping.ui.demographics.parser.InputFieldTypeParser
import it.quanolio.shopping.ui.demographics.parser.ValidationRuleParser
import it.quanolio.shopping.util.RxSchedulerType
import org.koin.core.qualifier.named
import org.koin.dsl.module

val demographicsModule = module {
    factory { ValidationRuleParser() }
    factory { InputFieldTypeParser() }

    factory<IUpdateDemographicsItemUseCase> {
        // Both schedulers share a type, so argument order matters: swapping the MAIN and IO
        // qualifiers would give each role the other's thread.
        UpdateDemographicsItemUseCase(
            get(named(RxSchedulerType.MAIN)),
            get(named(RxSchedulerType.IO)),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}
