// Small stand-in for the Moviper VIPER library (com.mateuszkoslacz.moviper), which is not served;
// written from this project's callers, with only the members they use.
package com.mateuszkoslacz.moviper.iface.view;

/** Marker for a view that a presenter can attach to. */
public interface MvpView {
}
