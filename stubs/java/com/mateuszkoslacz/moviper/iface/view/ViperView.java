// Small stand-in for the Moviper VIPER library (com.mateuszkoslacz.moviper), which is not served;
// written from this project's callers, with only the members they use.
package com.mateuszkoslacz.moviper.iface.view;

import android.content.Context;
import android.os.Bundle;

/** A VIPER view: an MvpView that also holds the context for its routing. */
public interface ViperView extends MvpView, ContextHolder {

    @Override
    Context getContext();

    @Override
    Bundle getArgs();
}
