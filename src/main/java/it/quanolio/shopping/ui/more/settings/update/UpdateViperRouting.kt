package it.quanolio.shopping.ui.more.settings.update

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

/**
 * goBack pops the fragment back stack at once and finishes the activity when nothing was popped.
 * It does nothing unless the related context is an AppCompatActivity.
 */
abstract class UpdateViperRouting<RelatedContext : Context> : BaseRxRouting<RelatedContext>(),
    BackHandlingRouting<RelatedContext> {
    override fun goBack() {
        val activity = relatedContext as? AppCompatActivity ?: return

        if (!activity.supportFragmentManager.popBackStackImmediate()) {
            activity.finish()
        }
    }
}
