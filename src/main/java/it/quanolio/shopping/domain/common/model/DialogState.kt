package it.quanolio.shopping.domain.common.model

/**
 * Any dialog state a screen can emit: alert, progress or number input.
 */
sealed interface DialogState
