package it.quanolio.shopping.ui.more.settings.update

import com.mateuszkoslacz.moviper.iface.view.ViperView

import android.content.Context
import android.os.Bundle

import io.reactivex.Observable

import it.quanolio.shopping.ui.more.settings.UpdateToastView

/**
 * Combines the save toolbar, toast and discard dialog contracts with a back-press stream and a
 * non-null context and arguments.
 */
interface UpdateView : ViperView, SaveToolbarView, UpdateToastView, DiscardChangesDialogView {
    val backPressed: Observable<Unit>
    override fun getContext(): Context
    override fun getArgs(): Bundle
}
