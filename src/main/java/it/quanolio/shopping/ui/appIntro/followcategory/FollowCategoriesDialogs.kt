/*
 * Gives the category step's two error dialogs DialogType values, so a DialogButtonClicked event
 * can name which one was answered.
 */
package it.quanolio.shopping.ui.appIntro.followcategory

import it.quanolio.shopping.domain.common.model.DialogType

/**
 * The follow categories screen's dialogs: the category list failed to load, or the chosen
 * categories failed to save.
 */
enum class FollowCategoriesDialogs : DialogType {
    LOAD_ERROR,
    SAVE_ERROR
}
