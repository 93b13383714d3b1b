package it.quanolio.shopping.ui.mall.adapter

/**
 * Row model: the name shown in the list and the id reported on click.
 */
data class MallSelectorItem(val mallName: String,
                            val mallId: Int)
