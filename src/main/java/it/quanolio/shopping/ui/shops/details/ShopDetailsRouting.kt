/*
 * Uses the generic Activity-based details routing unchanged for shop details.
 */
package it.quanolio.shopping.ui.shops.details

import android.app.Activity

import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsRouting

class ShopDetailsRouting : ViperDetailsRouting<Activity>(), ShopDetailsContract.Routing
