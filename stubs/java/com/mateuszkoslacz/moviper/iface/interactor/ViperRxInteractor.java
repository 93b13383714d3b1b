// Small stand-in for the Moviper VIPER library (com.mateuszkoslacz.moviper), which is not served;
// written from this project's callers, with only the members they use.
package com.mateuszkoslacz.moviper.iface.interactor;

public interface ViperRxInteractor {

    void attach();

    void detach(boolean retainInstance);
}
