/*
 * Supplies the parts of API URLs. The base URL and API version are read from string resources on
 * every access, while the consumer path segment is fixed.
 */
package it.quanolio.shopping.api

import android.content.Context
import it.quanolio.shopping.R

class UrlProvider(private val context: Context) : IUrlProvider {
    override val baseUrl: String get() = context.getString(R.string.base_url)

    override val version: String get() = context.getString(R.string.api_version)

    override val consumerVersion: String get() = "consumer/v10/"
}
