/*
 * Parcelable bundle of data URLs, page title and list screen type for a list fragment.
 */
package it.quanolio.shopping.ui.rows.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ListFragmentData(
    val dataUrls: SeeAllDataUrls,
    val pageTitle: String,
    val listType: VerticalListScreen
) : Parcelable
