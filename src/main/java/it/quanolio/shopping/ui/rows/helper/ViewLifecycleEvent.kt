/*
 * Lifecycle markers that a view emits as UI events; RowsVisibilityLogger reacts to AfterOnResume,
 * BeforeOnPause and BeforeOnDestroy.
 */
package it.quanolio.shopping.ui.rows.helper

import it.quanolio.shopping.ui.common.event.UiEvent

sealed class ViewLifecycleEvent : UiEvent {
    object AfterOnCreate : ViewLifecycleEvent()
    object AfterOnStart : ViewLifecycleEvent()
    object AfterOnResume : ViewLifecycleEvent()
    object BeforeOnPause : ViewLifecycleEvent()
    object BeforeOnStop : ViewLifecycleEvent()
    object BeforeOnDestroy : ViewLifecycleEvent()
}
