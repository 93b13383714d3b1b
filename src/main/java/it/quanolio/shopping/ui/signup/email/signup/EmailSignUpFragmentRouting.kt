package it.quanolio.shopping.ui.signup.email.signup

import android.app.Activity

import androidx.compose.runtime.internal.StabilityInferred

import com.mateuszkoslacz.moviper.base.routing.a_2

/**
 * Declares no members of its own; all routing comes from a_2.
 */
@StabilityInferred(parameters = 0)
class EmailSignUpFragmentRouting : a_2<Activity>(),
        EmailSignUpFragmentContract.Routing
