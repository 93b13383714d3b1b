package it.quanolio.shopping.ui.signup.email.signup

import android.app.Activity

import androidx.compose.runtime.internal.StabilityInferred

import com.mateuszkoslacz.moviper.base.routing.BaseRxRouting

/**
 * Declares no members of its own; all routing comes from BaseRxRouting.
 */
@StabilityInferred(parameters = 0)
class EmailSignUpFragmentRouting : BaseRxRouting<Activity>(),
        EmailSignUpFragmentContract.Routing
