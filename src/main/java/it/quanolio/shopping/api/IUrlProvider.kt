/*
 * Read-only properties; implementations choose the values, and the interface stores nothing.
 */
package it.quanolio.shopping.api

/**
 * Parts of the backend URLs: baseUrl + version for the main API, baseUrl + consumerVersion for the
 * consumer API.
 */
interface IUrlProvider {
    val baseUrl: String
    val version: String
    val consumerVersion: String
}
