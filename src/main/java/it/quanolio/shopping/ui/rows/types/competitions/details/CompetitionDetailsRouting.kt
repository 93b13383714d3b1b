/*
 * Routing for competition details, using the base details routing for an Activity with no changes.
 */
package it.quanolio.shopping.ui.rows.types.competitions.details

import android.app.Activity
import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsRouting

class CompetitionDetailsRouting : ViperDetailsRouting<Activity>(), CompetitionDetailsContract.Routing
