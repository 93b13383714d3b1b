// Small stand-in for the Moviper VIPER library (com.mateuszkoslacz.moviper), which is not served;
// written from this project's callers, with only the members they use.
package com.mateuszkoslacz.moviper.iface.routing;

import android.content.Context;

import com.mateuszkoslacz.moviper.iface.view.ContextHolder;

public interface ViperRxRouting<C extends Context> {

    /** The context (activity) of the attached view, or null when none is attached. */
    C getRelatedContext();

    boolean isContextAttached();

    void attach(ContextHolder contextHolder);

    void detach(boolean retainInstance);
}
