/*
 * Builds the expandable card config for an action trigger, and the card kind depends on whether a
 * reward is attached. Missing or blank information ends the mapping with null, so no card is
 * built. The reward card reuses the reward's own row card config. The text card shows the
 * trigger's points value with a word taken from the plural strings.
 */
package it.quanolio.shopping.domain.action_triggers

import it.quanolio.shopping.domain.common.usecase.IGetStringUseCase
import it.quanolio.shopping.ui.composables.common.toRowItemCard
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfig
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigReward
import it.quanolio.shopping.ui.composables.screen.expandable_list.card.CardConfigSimpleText
import it.quanolio.shopping.ui.home.check_in.actions.ActionTrigger
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.pluralization.PluralWord

class MapActionTriggerToExpandableCardUseCase(
    private val getString: IGetStringUseCase,
) : IMapActionTriggerToExpandableCardUseCase {
    /**
     * A trigger with a reward gets the reward card, others a text card whose subtitle gives the
     * points, e.g. "5 points".
     */
    override operator fun invoke(actionTrigger: ActionTrigger, isOpened: Boolean): CardConfig? {
        // Whitespace-only information counts as missing, so "  " gives null, just as a null value
        // does.
        val information = actionTrigger.information?.takeIf { it.isNotBlank() } ?: return null
        val reward = actionTrigger.reward
        return if (reward != null) {
            CardConfigReward(
                iconRes = actionTrigger.icon.iconRes,
                titleText = actionTrigger.title,
                descriptionText = information,
                isOpened = isOpened,
                rowRewardCardConfig = reward.toRowItemCard()
            )
        } else {
            // Without a value the subtitle is empty. With value 5 it reads "5 " followed by the
            // word getString gives for PluralType.Counted(5).
            CardConfigSimpleText(
                iconRes = actionTrigger.icon.iconRes,
                titleText = actionTrigger.title,
                subtitleText = actionTrigger.value?.let { "$it ${getString(PluralWord.Points, PluralType.Counted(it))}" }.orEmpty(),
                descriptionText = information,
                isOpened = isOpened
            )
        }
    }
}
