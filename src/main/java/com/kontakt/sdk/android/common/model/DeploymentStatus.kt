/*
 * Lists three deployment stages: to be deployed, deployed and end of life.
 */
package com.kontakt.sdk.android.common.model

enum class DeploymentStatus {
    TO_BE_DEPLOYED,
    DEPLOYED,
    END_OF_LIFE
}
