// Small stand-in for the Moviper VIPER library (com.mateuszkoslacz.moviper), which is not served;
// written from this project's callers, with only the members they use.
package com.mateuszkoslacz.moviper.base.interactor;

import com.mateuszkoslacz.moviper.iface.interactor.ViperRxInteractor;

public abstract class BaseRxInteractor implements ViperRxInteractor {

    @Override
    public void attach() {
    }

    @Override
    public void detach(boolean retainInstance) {
    }
}
