/*
 * Voucher routing that adds nothing to the shared Activity-based details routing.
 */
package it.quanolio.shopping.ui.vouchers.details

import android.app.Activity

import it.quanolio.shopping.ui.base.detailsnav.viper.ViperDetailsRouting

class VoucherDetailsRouting : ViperDetailsRouting<Activity>(), VoucherDetailsContract.Routing
