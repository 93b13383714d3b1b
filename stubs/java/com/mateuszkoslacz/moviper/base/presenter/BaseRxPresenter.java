// Small stand-in for the Moviper VIPER library (com.mateuszkoslacz.moviper), which is not served;
// written from this project's callers, with only the members they use.
package com.mateuszkoslacz.moviper.base.presenter;

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor;
import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter;
import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting;
import com.mateuszkoslacz.moviper.iface.view.ContextHolder;
import com.mateuszkoslacz.moviper.iface.view.MvpView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter holding its view, interactor and routing. The interactor and routing are made on first
 * use (subclasses may use them from their constructors); attachView attaches the routing to the view
 * and attaches the interactor; detachView disposes what addSubscription collected and detaches both.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseRxPresenter<V extends MvpView, I extends ViperRxInteractor, R extends ViperRxRouting>
        implements ViperPresenter<V> {

    private V view;
    private I interactor;
    private R routing;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public abstract I createInteractor();

    public abstract R createRouting();

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public I getInteractor() {
        if (interactor == null) {
            interactor = createInteractor();
        }
        return interactor;
    }

    public R getRouting() {
        if (routing == null) {
            routing = createRouting();
        }
        return routing;
    }

    public void addSubscription(Disposable subscription) {
        if (subscription == null) {
            return;
        }
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(subscription);
    }

    @Override
    public void attachView(V view) {
        this.view = view;
        if (view instanceof ContextHolder) {
            getRouting().attach((ContextHolder) view);
        }
        getInteractor().attach();
    }

    @Override
    public void detachView(boolean retainInstance) {
        compositeDisposable.clear();
        if (routing != null) {
            routing.detach(retainInstance);
        }
        if (interactor != null) {
            interactor.detach(retainInstance);
        }
        view = null;
    }

    @Override
    public String getName() {
        return getClass().getName() + "@" + System.identityHashCode(this);
    }
}
