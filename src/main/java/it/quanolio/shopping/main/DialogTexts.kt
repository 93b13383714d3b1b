/*
 * A title and a message string meant for a dialog.
 */
package it.quanolio.shopping.main

class DialogTexts(
    val title: String,
    val message: String
)
