/*
 * One call that turns a Context into the intro slides screen's Intent, which is never null.
 */
package it.quanolio.shopping.factory.strategies.intro_slides

import android.content.Context
import android.content.Intent

interface IntroSlidesStrategy {
    /**
     * Builds the Intent of the intro slides screen.
     */
    fun setupModule(context: Context): Intent
}
