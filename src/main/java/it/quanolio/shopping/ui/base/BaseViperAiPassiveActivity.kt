package it.quanolio.shopping.ui.base

import com.mateuszkoslacz.moviper.base.view.activity.ViperAiPassiveActivity

import androidx.annotation.IdRes

import it.quanolio.shopping.R
import it.quanolio.shopping.ui.QuanolioToastActivity
import it.quanolio.shopping.ui.IQuanolioToastActivity

import com.mateuszkoslacz.moviper.iface.view.ViperView

/**
 * Base VIPER activity that delegates the toast handling to [QuanolioToastActivity]
 * and clears the pending toasts when paused.
 *
 * @param ViewType The type of the ViperView.
 */
abstract class BaseViperAiPassiveActivity<ViewType : ViperView>(@IdRes val containerId: Int = R.id.quanolio_toast_container) :
        ViperAiPassiveActivity<ViewType>(), IQuanolioToastActivity by QuanolioToastActivity(containerId) {

    /**
     * Clears queued toasts every time the activity pauses, so none of them show after it resumes.
     * If the manager is null, nothing happens.
     */
    override fun onPause() {
        super.onPause()
        quanolioToastManager?.hideToastAndClearQueue()
    }
}
