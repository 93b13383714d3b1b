// Small stand-in for the Moviper VIPER library (com.mateuszkoslacz.moviper), which is not served;
// written from this project's callers, with only the members they use.
package com.mateuszkoslacz.moviper.base.routing;

import android.content.Context;

import com.mateuszkoslacz.moviper.iface.routing.ViperRxRouting;
import com.mateuszkoslacz.moviper.iface.view.ContextHolder;

import java.lang.ref.WeakReference;

public abstract class BaseRxRouting<C extends Context> implements ViperRxRouting<C> {

    private WeakReference<ContextHolder> contextHolder;

    @SuppressWarnings("unchecked")
    @Override
    public C getRelatedContext() {
        ContextHolder holder = contextHolder == null ? null : contextHolder.get();
        return holder == null ? null : (C) holder.getContext();
    }

    @Override
    public boolean isContextAttached() {
        return getRelatedContext() != null;
    }

    @Override
    public void attach(ContextHolder contextHolder) {
        this.contextHolder = new WeakReference<>(contextHolder);
    }

    @Override
    public void detach(boolean retainInstance) {
        contextHolder = null;
    }
}
