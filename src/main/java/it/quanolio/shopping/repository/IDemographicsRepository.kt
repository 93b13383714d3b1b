/*
 * Declares the demographics contract: reading the dynamic field list, checking for fields with no
 * value, prefetching, and full or single-field updates.
 */
package it.quanolio.shopping.repository

import io.reactivex.Completable
import io.reactivex.Single
import it.quanolio.shopping.api.model.action.DDUpdateItemResponse
import it.quanolio.shopping.api.model.demographics.DynamicField

interface IDemographicsRepository {

    fun getDynamicDemographics(): Single<List<DynamicField>>

    /**
     * DemographicsRepository answers this synchronously from the cache, whatever the list's age.
     */
    @Deprecated("")
    fun getDynamicDemographicsLocal(): List<DynamicField>

    fun hasUnsetDemographicsFields(): Single<Boolean>

    fun prefetchData(): Completable

    fun sendDemographics(data: Map<String, String?>): Single<List<DynamicField>>

    fun sendSingleDemographic(field: DynamicField): Single<DDUpdateItemResponse>

}
