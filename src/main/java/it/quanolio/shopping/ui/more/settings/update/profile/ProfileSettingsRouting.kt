/*
 * Routing for the profile settings screen, with all behaviour inherited from UpdateViperRouting.
 */
package it.quanolio.shopping.ui.more.settings.update.profile

import android.app.Activity
import it.quanolio.shopping.ui.more.settings.update.UpdateViperRouting

class ProfileSettingsRouting :
    UpdateViperRouting<Activity>(),
    ProfileSettingsContract.Routing
