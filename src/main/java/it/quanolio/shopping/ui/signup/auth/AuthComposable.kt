/*
 * Builds the sign-in and sign-up entry screen in Compose and turns its view model's output into
 * screen content and activity navigation. AuthComposable collects AuthViewModel.uiState and hands
 * it to AuthComposableContent, which draws the screen and sends every button, skip and close tap
 * back as an AuthUiEvent or a finish call. Navigation destinations from the view model start other
 * activities, show an email bottom sheet, or open a consent dialog for a result. Between opening
 * that dialog and getting its result, termsMethod holds the pending auth method, so an accepted
 * dialog sends that method back as TermsDialogAccepted.
 */
package it.quanolio.shopping.ui.signup.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.auth.AuthMethod
import it.quanolio.shopping.main.MainActivity
import it.quanolio.shopping.ui.appIntro.followcategory.FollowCategoriesActivity
import it.quanolio.shopping.ui.composables.common.CloseButton
import it.quanolio.shopping.ui.composables.common.QuanolioButton
import it.quanolio.shopping.ui.composables.common.QuanolioButtonState
import it.quanolio.shopping.ui.consent.ConsentDialogActivity
import it.quanolio.shopping.ui.dialogs.BottomSheetWithButtonsFragment
import it.quanolio.shopping.ui.navigation.observeNavigationEvents
import it.quanolio.shopping.ui.signup.holder.SignInSignUpActivity
import it.quanolio.shopping.util.L10n

@Composable
fun AuthComposable(
    viewModel: AuthViewModel,
) {
    val context = LocalContext.current
    // The sheet is built only when the value is first read. The navigation effect keeps the lazy
    // from the first composition, so every EmailBottomSheet event shows that same fragment
    // instance.
    val lazySheet = lazy {
        BottomSheetWithButtonsFragment(listOf(
            BottomSheetWithButtonsFragment.TextActionPair(L10n(R.string.auth_sign_in)) {
                // Both entries in the sheet report a button click, one with the email sign-in
                // method and one with the email sign-up method, so the view model picks the next
                // destination.
                viewModel.onViewEvent(AuthUiEvent.ButtonClicked(AuthMethod.EmailSignIn))
            },
            BottomSheetWithButtonsFragment.TextActionPair(
                L10n(R.string.auth_sign_up),
            ) {
                viewModel.onViewEvent(AuthUiEvent.ButtonClicked(AuthMethod.EmailSignUp))
            },
        ))
    }

    // Auth method waiting for the terms dialog to be accepted
    var termsMethod: AuthMethod? by remember { mutableStateOf(null) }
    // The view model hears back only when the result is RESULT_OK and a method is pending; any
    // other result code is dropped. termsMethod is not cleared afterwards and keeps the last
    // method.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK)
            termsMethod?.let { method ->
                viewModel.onViewEvent(AuthUiEvent.TermsDialogAccepted(method))
            }
    }
    // The value is read again on every recomposition, so each new uiState redraws the content.
    val state = viewModel.uiState.collectAsState().value
    // ClickableText passes the character offset that was tapped. This lambda ignores it and always
    // sends SkipClicked.
    AuthComposableContent(
        state = state,
        onTextClick = { viewModel.onViewEvent(AuthUiEvent.SkipClicked) },
        onEvent = { event: AuthUiEvent ->
            viewModel.onViewEvent(event)
        },
        onClose = { finishIfActivity(context) },
    )
    val owner = LocalLifecycleOwner.current
    // With a Unit key the effect runs once for each time this composable enters composition. It
    // therefore keeps the owner, context, launcher and lazySheet from that first pass, and
    // termsMethod is written through its state delegate.
    LaunchedEffect(Unit) {
    owner.observeNavigationEvents(viewModel) { screenDestination ->
        when (screenDestination) {
            is AuthDestinations.MainDestination -> {
                // The starting tab from the destination goes to MainActivity under the
                // SELECT_STARTING_TAB extra.
                val homeIntent = Intent(context, MainActivity::class.java)
                    .apply { putExtra("SELECT_STARTING_TAB", screenDestination.startingTab) }
                context.startActivity(homeIntent)
                // The hosting activity is finished after the next one starts, so back navigation
                // does not return to this screen.
                finishIfActivity(context)
            }
            AuthDestinations.FollowCategories -> {
                context.startActivity(Intent(context, FollowCategoriesActivity::class.java))
                finishIfActivity(context)
            }
            AuthDestinations.EmailBottomSheet -> {
                lazySheet.value.show(context, "email_bottom_sheet")
            }
            is AuthDestinations.CustomDestination -> {
                // The custom auth starts its own login flow, and this screen stays open under it.
                screenDestination.customAuth.startLoginModule(context)
            }
            AuthDestinations.EmailSignIn -> {
                // SignInSignUpActivity gets a mode string, signIn here and signUp below. This
                // screen is not finished, so back returns to it.
                context.startActivity(SignInSignUpActivity.newIntent(context, "signIn"))
            }
            AuthDestinations.EmailSignUp -> {
                context.startActivity(SignInSignUpActivity.newIntent(context, "signUp"))
            }
            is AuthDestinations.TermsDialog -> {
                // The method is stored before the launch so that the result callback knows which
                // method to send as accepted.
                termsMethod = screenDestination.method
                launcher.launch(
                    ConsentDialogActivity.newInstance(
                        screenDestination.info,
                        context,
                    )
                )
            }
        }
    }
    }
}

/**
 * Only a Context that is itself an Activity is finished; null or any other Context does nothing.
 */
private fun finishIfActivity(context: Context?) {
    (context as? Activity)?.finish()
}

@Composable
private fun AuthComposableContent(
    state: AuthState,
    onTextClick: (Int) -> Unit,
    onEvent: (AuthUiEvent) -> Unit,
    onClose: () -> Unit,
) {
    // paint comes before padding in the modifier chain, so the cropped background covers the full
    // area and only the children are inset by 24dp.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .paint(
                painter = painterResource(state.signInConfig.background),
                contentScale = ContentScale.Crop,
            )
            .padding(24.dp),
    ) {
        // This spacer and the one after the buttons share the free height equally, which centres
        // the title, subtitle and buttons vertically above the skip link.
        Spacer(Modifier.weight(1f))
        Text(
            text = state.title,
            color = Color(state.signInConfig.plainTextColor),
            fontWeight = FontWeight.Bold,
            fontSize = 32.sp,
            lineHeight = 40.sp,
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.auth_subtitle),
            color = Color(state.signInConfig.plainTextColor),
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
        )
        // Each button from the state gets a 16dp gap above it, and its click sends that button's
        // own event. An empty list shows no buttons.
        state.buttons.forEach { button ->
            Spacer(Modifier.height(16.dp))
            QuanolioButton(
                config = QuanolioButtonState.Enabled(
                    text = button.text,
                    textColor = button.textColor,
                    backgroundBrush = SolidColor(button.backgroundColor),
                    clickAction = { onEvent.invoke(button.onClickEvent) },
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }
        Spacer(Modifier.weight(1f))
        // The skip link is drawn only when state.skip is true.
        if (state.skip) {
            ClickableText(
                text = AnnotatedString(stringResource(R.string.auth_skip_with_blank)),
                style = TextStyle(
                    color = Color(state.signInConfig.actionTextColor),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                ),
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                onClick = { onTextClick.invoke(it) }
            )
        }
        Spacer(Modifier.height(16.dp))
    }
    // The close overlay is drawn only when state.close is true.
    if (state.close) {
        Box(modifier = Modifier
            .fillMaxSize()
            .padding(22.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // align(TopEnd) overrides the Box's TopStart content alignment for this child, placing
            // the button in the top end corner inside the 22dp padding.
            CloseButton(
                modifier = Modifier.align(Alignment.TopEnd),
                onClick = { onClose.invoke() },
            )
        }
    }
}
