/*
 * Lists the limit rules a reward can carry. Matching uses each constant's name, so renaming a
 * constant changes which rewards match.
 */
package it.quanolio.shopping.api.model.rows

enum class LimitRule {
    SWITCH_PAY,
    PLAYGROUND_DISPLAY,
    TIME_LIMITED
}
