/*
 * Sign-in provider contract: button title, colours, and a login launcher; instances are
 * Parcelable.
 */
package it.quanolio.shopping.factory.strategies.auth

import android.content.Context
import android.os.Parcelable
import androidx.compose.ui.graphics.Color

interface CustomAuth : Parcelable {
    val title: String
    val backgroundColor: Color
    val textColor: Color
    fun startLoginModule(context: Context)
}
