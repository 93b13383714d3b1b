/*
 * Drives the post details screen. It passes the optional raw data to the interactor and, on a
 * middle-button click, loads the post's shop off the main thread, logs the click and routes to
 * that shop. A failed load opens a try-again dialog, whose button events are observed once a view
 * is attached.
 */
package it.quanolio.shopping.ui.posts.details

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import it.quanolio.shopping.api.errors.getNetworkError
import it.quanolio.shopping.api.model.rows.RowItem
import it.quanolio.shopping.domain.common.model.AlertDialogState
import it.quanolio.shopping.domain.common.model.DialogButtonType
import it.quanolio.shopping.domain.common.model.Dismissed
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsPresenter
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.util.subscribeSafe
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class PostDetailsPresenter(
    data: String?
) : ViperDetailsPresenter<RowItem.Post, PostDetailsContract.View, PostDetailsContract.Interactor, PostDetailsContract.Routing>(),
    ViperPresenter<PostDetailsContract.View> {

    init {
        // A null data string leaves the interactor untouched.
        data?.let(interactor::setData)
    }

    override fun handleMiddleButtonClick() {
        // Nothing happens, not even the loading indicator, when there is no current post or it has
        // no shop id.
        currentDataObject?.also { post ->
            post.shopId?.toInt()?.also { shopId ->
                view?.showLoading()

                interactor.getShopForPost(shopId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate {
                        // doOnTerminate fires on both success and error, before either callback,
                        // so the indicator is hidden in every outcome.
                        view?.hideLoading()
                    }
                    .subscribeSafe(
                        onSuccess = { shop ->
                            interactor.logMiddleButtonClicked(shop, post)
                            routing.openDetailsOrShopPosts(shop)
                        },
                        onError = {
                            showError(it.getNetworkError().message)
                        }
                    )
            }
        }
    }

    // Retries on the dialog's positive button and dismisses the dialog on any button.
    private fun tryAgain(uiEvents: Observable<UiEvent>?): Disposable? =
        uiEvents?.ofType(PostDetailsEvent.DialogButtonClicked::class.java)?.subscribeSafe {
            // A positive press reruns the whole request, which can reopen this dialog if it fails
            // again.
            if (it.dialogButtonType == DialogButtonType.Positive)
                handleMiddleButtonClick()
            view?.updateAlertDialog(Dismissed)
        }

    private fun showError(errorMessage: String?) {
        view?.updateAlertDialog(
            AlertDialogState.Shown.tryAgain(errorMessage)
        )
    }

    override fun createInteractor(): PostDetailsContract.Interactor =
        PostDetailsContract.Module.interactor()

    override fun createRouting(): PostDetailsContract.Routing =
        PostDetailsContract.Module.routing()

    override fun attachView(view: PostDetailsContract.View?) {
        super.attachView(view)

        view?.also {
            // The listener needs the view's event stream, so it can only be set up here and not in
            // init.
            addSubscription(tryAgain(it.uiEvents))
        }
    }
}
