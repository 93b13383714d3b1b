/*
 * Routing for the password update screen, taking all behaviour from UpdateViperRouting over an
 * Activity.
 */
package it.quanolio.shopping.ui.more.settings.update.password

import android.app.Activity
import it.quanolio.shopping.ui.more.settings.update.UpdateViperRouting

class PasswordUpdateRouting : UpdateViperRouting<Activity>(), PasswordUpdateContract.Routing
