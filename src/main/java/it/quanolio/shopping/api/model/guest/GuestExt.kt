package it.quanolio.shopping.api.model.guest

/**
 * A null guest, null actions or an empty list yield false.
 */
fun Guest?.hasReceivedSignUpPoints(): Boolean {
    this?.actions?.let { actions ->
        if (actions.isEmpty()) return false

        // action type 2 marks the sign-up points
        return actions.any { it.actionType == 2 }
    }
    return false
}
