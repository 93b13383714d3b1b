/*
 * Reusable loading placeholder for the point expiry screen: a fixed 96 dp white square with 16 dp
 * rounded corners and the shared spinner centred inside it.
 */
package it.quanolio.shopping.ui.rewards.point_expiry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import it.quanolio.shopping.ui.composables.common.LoadingSpinner

/**
 * Stored as a composable lambda value rather than a function, so it can be passed wherever
 * composable content is expected.
 */
internal val loadingContent: @Composable () -> Unit = @Composable {
    Box(
        modifier = Modifier.size(96.dp).background(Color.White, RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.Center,
        content = {
            LoadingSpinner()
        }
    )
}
