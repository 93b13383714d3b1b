/*
 * Names the two swipe positions: resting with no swipe, and fully swiped.
 */
package it.quanolio.shopping.ui.composables.common

enum class SwipeAnchors {
  NoSwipe,
  FullSwipe,
}
