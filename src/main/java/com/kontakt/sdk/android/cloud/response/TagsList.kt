/*
 * Holds the tag names returned by the tags endpoint.
 */
package com.kontakt.sdk.android.cloud.response

data class TagsList(val tags: List<String>)
