// Small stand-in for the Moviper VIPER library (com.mateuszkoslacz.moviper), which is not served;
// written from this project's callers, with only the members they use.
package com.mateuszkoslacz.moviper.iface.view;

import android.content.Context;
import android.os.Bundle;

/** What a routing is attached to: gives the context it starts screens from and the arguments. */
public interface ContextHolder {

    Context getContext();

    Bundle getArgs();
}
