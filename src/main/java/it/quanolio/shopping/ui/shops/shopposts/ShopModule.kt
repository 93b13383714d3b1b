/*
 * Koin module whose factory builds a new ShopCategoryMapper on every request.
 */
package it.quanolio.shopping.ui.shops.shopposts

import it.quanolio.shopping.ui.shops.viper.ShopCategoryMapper
import org.koin.dsl.module

val shopModule = module { factory { ShopCategoryMapper(get()) } }
