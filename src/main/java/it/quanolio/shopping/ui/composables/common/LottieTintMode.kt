/*
 * Models tint settings: one color for everything, or several colors that are each paired with a
 * list of layer names.
 */
package it.quanolio.shopping.ui.composables.common

import androidx.compose.ui.graphics.Color

sealed interface LottieTintMode {

  data class Everything(
    val tintColor: Color,
  ) : LottieTintMode

  data class Layers(
    val layersColorTints: List<LayersColorTint>,
  ) : LottieTintMode

  data class LayersColorTint(
    val tintColor: Color,
    val layerNames: List<String>,
  )
}
