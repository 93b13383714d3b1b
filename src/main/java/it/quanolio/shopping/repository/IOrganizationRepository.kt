package it.quanolio.shopping.repository

import io.reactivex.Single
import it.quanolio.shopping.api.model.organization.Organization

interface IOrganizationRepository {

    /**
     * Blocking and non-null, unlike refreshOrganization, which goes through a Single.
     */
    fun getOrganization(): Organization

    fun refreshOrganization(): Single<Organization>

    fun setLocalOrganization(organization: Organization): Unit

}
