/*
 * Checks that ChildListAdapter's holders report text edits with the position they are bound to
 * now, not the one from their first bind, by binding two holders to positions 0 and 1, swapping
 * them and then typing into one.
 */
package it.quanolio.shopping.ui.demographics.fields

import android.app.Application
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.demographics.Child
import it.quanolio.shopping.ui.demographics.fields.children.ChildListAdapter
import it.quanolio.shopping.ui.demographics.fields.children.ChildrenFieldEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A10: the children field's rows report each edit for the child that the row shows now. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChildListAdapterTest {

    @Test
    fun aRowReboundToAnotherChildReportsEditsForThatChildOnly() {
        // Collects every event the adapter's callback receives, in order.
        val events = mutableListOf<ChildrenFieldEvent>()
        val adapter = ChildListAdapter(listOf(Child(name = "Leo", dateOfBirth = "2015-01-01"), Child(name = "Mia")), { events += it })
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val first = adapter.onCreateViewHolder(parent, 0)
        val second = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(first, 0)
        adapter.onBindViewHolder(second, 1)
        // scrolled or refreshed: the rows come back for the other child
        adapter.onBindViewHolder(first, 1)
        // After the swap, first shows child 1 and second shows child 0; a listener still tied to
        // the earlier binding would report index 0.
        adapter.onBindViewHolder(second, 0)
        // Binding may set field text and emit events; cleared so only the typing below counts.
        events.clear()

        first.childName.setText("Mia Rossi")
        first.birthDate.setText("2018-05-05")
        // Both edits on first must carry index 1, and second, now showing child 0, must emit
        // nothing.
        assertEquals(
            listOf(ChildrenFieldEvent.UpdateName(1, "Mia Rossi"), ChildrenFieldEvent.UpdateBirthDate(1, "2018-05-05")),
            events
        )
    }
}
