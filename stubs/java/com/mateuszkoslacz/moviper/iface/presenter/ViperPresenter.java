// Small stand-in for the Moviper VIPER library (com.mateuszkoslacz.moviper), which is not served;
// written from this project's callers, with only the members they use.
package com.mateuszkoslacz.moviper.iface.presenter;

import com.mateuszkoslacz.moviper.iface.view.MvpView;

public interface ViperPresenter<V extends MvpView> {

    void attachView(V view);

    /** @param retainInstance true when the view goes away only for a configuration change */
    void detachView(boolean retainInstance);

    /** A name that tells this presenter instance apart from others of its class. */
    default String getName() {
        return getClass().getName() + "@" + System.identityHashCode(this);
    }
}
