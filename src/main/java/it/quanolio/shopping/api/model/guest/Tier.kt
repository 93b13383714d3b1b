/*
 * Plain data holder for a tier: its name, icon string, progress and goal.
 */
package it.quanolio.shopping.api.model.guest

data class Tier(
    val name: String,
    val icon: String,
    val progress: Int,
    val goal: Int,
)
