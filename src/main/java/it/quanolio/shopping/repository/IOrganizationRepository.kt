package it.quanolio.shopping.repository

import io.reactivex.Single
import it.quanolio.shopping.api.model.organization.Organization

interface IOrganizationRepository {

    /**
     * Blocking, and null when nothing is stored, unlike refreshOrganization, which goes through a Single.
     */
    fun getOrganization(): Organization?

    fun refreshOrganization(): Single<Organization>

    fun setLocalOrganization(organization: Organization): Unit

}

/**
 * Property form of getOrganization(), as many callers read it.
 */
val IOrganizationRepository.organization: Organization?
    get() = getOrganization()
