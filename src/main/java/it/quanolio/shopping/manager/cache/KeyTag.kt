/*
 * Groups of cached keys. Each tag's name is the storage key of its recorded key set.
 */
package it.quanolio.shopping.manager.cache

enum class KeyTag {
  NO_TAG,
  NEVER_DELETE_TAG,
  SEE_ALL_POSTS,
  SEE_ALL_REWARDS,
  SEE_ALL_COMPETITIONS,
  SEE_ALL_ACTIVITIES,
  SEE_ALL_GAMES,
  ROWS_DATA,
  LOYALTY_BALANCE,
  DYNAMIC_DEMOGRAPHICS,
  OPENING_HOURS,
  POST_DETAILS,
  SHOPS,
  POST_HTML
}
