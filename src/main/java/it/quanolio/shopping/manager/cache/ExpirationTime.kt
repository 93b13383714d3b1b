/*
 * Cache lifetime as an amount of a TimeUnit, for example 2 HOURS.
 */
package it.quanolio.shopping.manager.cache

import java.util.concurrent.TimeUnit

data class ExpirationTime(
  val quantity: Long,
  val timeUnit: TimeUnit
)
