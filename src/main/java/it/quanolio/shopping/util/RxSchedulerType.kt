/*
 * Two values naming the Rx scheduler choices, MAIN and IO.
 */
package it.quanolio.shopping.util

enum class RxSchedulerType {
    MAIN,
    IO
}
