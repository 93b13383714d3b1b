/*
 * Entry point for tag requests: each fetch call builds a new executor around the tags service.
 */
package com.kontakt.sdk.android.cloud.api

import com.kontakt.sdk.android.cloud.api.executor.tags.TagsRequestExecutor
import com.kontakt.sdk.android.cloud.api.service.TagsService

class TagsApi(private val tagsService: TagsService) {

    fun fetch() = TagsRequestExecutor(tagsService)

}
