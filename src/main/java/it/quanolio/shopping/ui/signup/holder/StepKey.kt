/*
 * Sign-up steps; page is compared with the view's last page.
 */
package it.quanolio.shopping.ui.signup.holder

enum class StepKey(val page: Int) {
    STEP_1(1),
    STEP_2(2),
    STEP_3(3)
}
