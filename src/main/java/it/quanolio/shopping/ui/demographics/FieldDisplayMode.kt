/*
 * Lists the three display modes a profile field is constructed with.
 */
package it.quanolio.shopping.ui.demographics

enum class FieldDisplayMode {
  PLAIN,
  ICON,
  HEADER
}
