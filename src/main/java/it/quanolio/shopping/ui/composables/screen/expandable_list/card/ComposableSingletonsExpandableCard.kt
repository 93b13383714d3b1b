package it.quanolio.shopping.ui.composables.screen.expandable_list.card

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.composables.theme.mallColors

// Icon shown on the card to expand or collapse its content.
internal val expandCollapseIcon: @Composable () -> Unit = {
    Icon(painterResource(id = R.drawable.ic_expand_more), contentDescription = "expand/collapse",
        modifier = Modifier.size(25.dp), tint = mallColors.action)
}

// Empty slot content for the card.
internal val emptyCardContent: @Composable () -> Unit = {}
