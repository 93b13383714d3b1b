/*
 * Routing for the change-email screen, with all navigation inherited from UpdateViperRouting.
 */
package it.quanolio.shopping.ui.change_email

import android.app.Activity

import it.quanolio.shopping.ui.more.settings.update.UpdateViperRouting

class ChangeEmailRouting : UpdateViperRouting<Activity>(), ChangeEmailContract.Routing
