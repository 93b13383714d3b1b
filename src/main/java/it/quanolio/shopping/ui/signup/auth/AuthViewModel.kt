/*
 * Drives the authentication screen. It builds an AuthState once, from the screen type, the
 * configured auth methods and the organization. It then turns each AuthUiEvent into navigation,
 * analytics logging or a consent reset. Email sign-up and custom methods go through a terms dialog
 * first, and only the later TermsDialogAccepted event moves on to the actual sign-up or custom
 * flow. Resume and pause events log screen start and stop, with a screen name chosen from the
 * screen type. Construction also writes the shared OnboardingRouting.isInContext flag, so each new
 * instance overwrites it.
 */
package it.quanolio.shopping.ui.signup.auth

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import it.quanolio.shopping.R
import it.quanolio.shopping.factory.strategies.auth.AuthMethod
import it.quanolio.shopping.factory.strategies.auth.AuthStrategy
import it.quanolio.shopping.factory.strategies.onboarding.OnboardingStrategy
import it.quanolio.shopping.factory.strategies.signinbackground.SignInScreenConfig
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.repository.IValuesRepository
import it.quanolio.shopping.ui.navigation.NavigationViewModel
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.events.IEventsLogger
import it.quanolio.shopping.util.onboarding.OnboardingRouting

class AuthViewModel(
  private val authScreenType: AuthScreenType,
  private val authStrategy: AuthStrategy,
  private val signInConfig: SignInScreenConfig,
  private val onboardingStrategy: OnboardingStrategy,
  private val eventsLogger: IEventsLogger,
  private val organizationRepository: IOrganizationRepository,
  private val valuesRepository: IValuesRepository
) : NavigationViewModel<AuthDestinations>() {

  /**
   * Built once at construction from constructor values; nothing in this class emits a new state
   * afterwards, so the screen content stays fixed for the view model's life.
   */
  private val _uiState = MutableStateFlow(getAuthConfig())
  val uiState: StateFlow<AuthState> = _uiState.asStateFlow()

  init {
    // Written on every construction, so the flag reflects the most recently created auth screen.
    OnboardingRouting.isInContext = authScreenType is AuthScreenType.InContext
  }

  @Suppress("MagicNumber")
  private fun getAuthConfig(): AuthState =
    when (authScreenType) {
      // Welcome shows skip, and its title embeds the organization name, falling back to an empty
      // name when no organization is returned.
      AuthScreenType.Welcome -> AuthState(
        signInConfig = signInConfig,
        buttons = authStrategy.methods.map { toButton(method = it) },
        title = L10n(R.string.auth_welcome_title, organizationRepository.getOrganization()?.name.orEmpty()),
        skip = true
      )
      // Loyalty shows neither skip nor close, while InContext shows only close.
      AuthScreenType.Loyalty -> AuthState(
        signInConfig = signInConfig,
        buttons = authStrategy.methods.map { toButton(method = it) },
        title = L10n(R.string.auth_loyalty_title)
      )
      is AuthScreenType.InContext -> AuthState(
        signInConfig = signInConfig,
        buttons = authStrategy.methods.map { toButton(method = it) },
        title = L10n(R.string.auth_sign_in),
        close = true
      )
    }

  private fun getScreen(): AnalyticsEvent.ScreenEnum =
    when (authScreenType) {
      AuthScreenType.Welcome -> AnalyticsEvent.ScreenEnum.WELCOME
      AuthScreenType.Loyalty -> AnalyticsEvent.ScreenEnum.SIGN_IN_LOYALTY
      is AuthScreenType.InContext -> AnalyticsEvent.ScreenEnum.SIGN_IN
    }

  @Suppress("MagicNumber")
  private fun toButton(method: AuthMethod): AuthState.Button {
    // The email button colors are the defaults; every branch below sets the text, and only Custom
    // replaces the colors with its own.
    val default = AuthState.Button(
      text = "",
      backgroundColor = signInConfig.emailButtonConfig.background,
      textColor = signInConfig.emailButtonConfig.textColor,
      onClickEvent = AuthUiEvent.ButtonClicked(method = method)
    )

    return when (method) {
      AuthMethod.EmailBoth -> default.copy(text = L10n(R.string.auth_sign_in_with_email))
      AuthMethod.EmailSignIn -> default.copy(text = L10n(R.string.auth_sign_in))
      AuthMethod.EmailSignUp -> default.copy(text = L10n(R.string.auth_sign_up))
      is AuthMethod.Custom -> {
        val customAuth = method.customAuth
        default.copy(
          text = customAuth.title,
          backgroundColor = customAuth.backgroundColor,
          textColor = customAuth.textColor
        )
      }
    }
  }

  fun onViewEvent(event: AuthUiEvent) {
    when (event) {
      AuthUiEvent.SkipClicked -> {
        eventsLogger.logSimpleEvent(AnalyticsEvent.SkipType.AUTHENTICATION)
        if (onboardingStrategy.followByCategory) {
          emitNavigationEvent(AuthDestinations.FollowCategories)
        } else {
          emitNavigationEvent(
            AuthDestinations.MainDestination(startingTab = onboardingStrategy.tabAfterWelcome)
          )
        }
      }
      is AuthUiEvent.ButtonClicked -> {
        // After any method's navigation is emitted, stored sign-up consent is cleared, so an
        // earlier acceptance is not reused by a new attempt.
        when (event.method) {
          AuthMethod.EmailBoth -> {
            emitNavigationEvent(AuthDestinations.EmailBottomSheet)
          }
          AuthMethod.EmailSignIn -> emitNavigationEvent(AuthDestinations.EmailSignIn)
          is AuthMethod.EmailSignUp,
          is AuthMethod.Custom -> organizationRepository.getOrganization()?.let {
            emitNavigationEvent(
              AuthDestinations.TermsDialog(event.method, it.consentDialogInfo)
            )
          }
        }
        // reset consent for signUp procedure
        valuesRepository.consentSignUp = null
      }
      is AuthUiEvent.TermsDialogAccepted -> when (event.method) {
        // Only sign-up and custom methods continue after the terms dialog; other methods are
        // ignored.
        AuthMethod.EmailSignUp -> emitNavigationEvent(AuthDestinations.EmailSignUp)
        is AuthMethod.Custom -> emitNavigationEvent(
          AuthDestinations.CustomDestination(event.method.customAuth)
        )
        else -> Unit
      }
      AuthUiEvent.OnResume -> {
        eventsLogger.logScreenStarted(getScreen())
      }
      // InContext also reports where the screen was opened from.
      AuthUiEvent.OnPause -> when (authScreenType) {
        is AuthScreenType.InContext -> eventsLogger.logScreenStopped(
          getScreen(),
          authScreenType.openedFrom
        )
        else -> eventsLogger.logScreenStopped(getScreen())
      }
    }
  }
}
