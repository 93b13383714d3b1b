/*
 * Draws the profile header: the greeting, the points balance, the check-in button and the profile
 * picture or tier icon, in one of two display modes. It is a passive view. Clicks and lifecycle
 * steps go into uiEvents as ProfileInfoEvent values, and the presenter from createPresenter
 * updates the screen through the View methods this class implements. The mode comes from the
 * arguments set in newInstance. injectViews styles the views by mode, and then onViewCreated emits
 * OnViewCreated followed by LoadUserName.
 */
package it.quanolio.shopping.ui.home.top.profile_info

import io.reactivex.subjects.PublishSubject

import com.mateuszkoslacz.moviper.base.view.fragment.ViperAiPassiveFragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.makeramen.roundedimageview.RoundedImageView

import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.guest.Tier
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.services.images.ImageHelper
import it.quanolio.shopping.ui.common.event.UiEvent
import it.quanolio.shopping.ui.home.check_in.actions.modal.ActionsModalDialog
import it.quanolio.shopping.ui.home.top.profile_info.event.ProfileInfoEvent
import it.quanolio.shopping.ui.home.top.profile_info.state.ProfileInfoState
import it.quanolio.shopping.ui.tiers.TierIconCircle
import it.quanolio.shopping.ui.tiers.TiersModalDialog
import it.quanolio.shopping.ui.tiers.getTierIcon
import it.quanolio.shopping.util.capitalizeFor
import it.quanolio.shopping.util.events.AnalyticsEvent
import it.quanolio.shopping.util.pluralization.Plural
import it.quanolio.shopping.util.pluralization.PluralType
import it.quanolio.shopping.util.resource.IResourceProvider
import it.quanolio.shopping.util.widgets.QuanolioButton
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

import timber.log.Timber

import org.koin.android.ext.android.inject

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter

class ProfileInfoFragment :
        ViperAiPassiveFragment<ProfileInfoContract.View>(), ProfileInfoContract.View {

    /**
     * Each view is looked up through requireView() the first time it is read, so it must not be
     * touched before the view exists. After that, the lazy delegate returns the same first result.
     */
    private val userName: TextView by lazy { requireView().findViewById<TextView>(R.id.text_name) }
    private val pointsTotal: TextView by lazy { requireView().findViewById<TextView>(R.id.points_total) }
    private val bigPointsTotal: TextView by lazy { requireView().findViewById<TextView>(R.id.points_total_big) }
    private val youHave: TextView by lazy { requireView().findViewById<TextView>(R.id.you_have) }
    private val pointsInfoContainer: ViewGroup by lazy { requireView().findViewById<ViewGroup>(R.id.points_container) }
    private val checkInButton: QuanolioButton by lazy { requireView().findViewById<QuanolioButton>(R.id.action_button) }
    private val profileImageContainer: FrameLayout by lazy { requireView().findViewById<FrameLayout>(R.id.profile_image_container) }
    private val profilePicture: RoundedImageView by lazy { requireView().findViewById<RoundedImageView>(R.id.profile_image) }
    private val tierIconBadge: TierIconCircle by lazy { requireView().findViewById<TierIconCircle>(R.id.tier_badge) }
    private val tierIconProfile: TierIconCircle by lazy { requireView().findViewById<TierIconCircle>(R.id.tier_icon_profile) }

    /**
     * A PublishSubject does not replay, so the presenter must subscribe before onViewCreated
     * emits, or those first events are lost.
     */
    override val uiEvents: PublishSubject<UiEvent> =
            PublishSubject.create()

    /**
     * Lazily injected by Koin and used only to resolve tier icons.
     */
    private val resourcesProvider: IResourceProvider by inject()

    /***
     * Properties
     */
    private val displayMode: ProfileInfoDisplayMode by lazy {
        // A hard cast: if the arguments or the key are missing, the null cast to a non-null type
        // throws on first read. The fragment must therefore be built through newInstance.
        arguments?.getSerializable(DISPLAY_MODE_KEY) as ProfileInfoDisplayMode
    }

    /***
     * Binders
     */
    private fun bindUserName(userNameText: String) {
        userName.text = userNameText
    }

    /**
     * Picks the analytics screen passed to both modal dialogs. The when has no else branch, so
     * each new ProfileInfoDisplayMode constant needs a case here.
     */
    private fun mapDisplayModeToScreen(): AnalyticsEvent.ScreenEnum =
            when (displayMode) {
                ProfileInfoDisplayMode.HOME -> AnalyticsEvent.ScreenEnum.HOME
                ProfileInfoDisplayMode.LOYALTY -> AnalyticsEvent.ScreenEnum.LOYALTY
            }

    /**
     * NONE hides only the container, which also hides its children whatever their own visibility.
     * The other modes set each child explicitly: the picture alone, the picture with a tier badge
     * over it, or the larger tier icon in place of the picture.
     */
    private fun setProfileIconDisplayMode(profileIconDisplayMode: ProfileIconDisplayMode) {
        when (profileIconDisplayMode) {
            ProfileIconDisplayMode.NONE -> profileImageContainer.gone()
            ProfileIconDisplayMode.PROFILE_PICTURE -> {
                profileImageContainer.show()
                profilePicture.show()
                tierIconProfile.gone()
                tierIconBadge.gone()
            }
            ProfileIconDisplayMode.PROFILE_PICTURE_AND_TIER -> {
                profileImageContainer.show()
                profilePicture.show()
                tierIconBadge.show()
                tierIconProfile.gone()
            }
            ProfileIconDisplayMode.TIER -> {
                profileImageContainer.show()
                tierIconProfile.show()
                profilePicture.gone()
                tierIconBadge.gone()
            }
        }
    }

    /**
     * Both texts get the same string, for example balance 5 gives "5 " followed by Plural.points
     * for a count of 5. Only one is visible, as chosen by setHomeDisplayMode or
     * setLoyaltyDisplayMode.
     */
    private fun updateBalanceText(balanceAmnt: Int) {
        pointsTotal.text = "$balanceAmnt ${Plural.points(PluralType.Counted(balanceAmnt))}"
        bigPointsTotal.text = "$balanceAmnt ${Plural.points(PluralType.Counted(balanceAmnt))}"
    }

    /***
     * Overrides
     */
    override fun getLayoutId(): Int = R.layout.fragment_profile_info

    /**
     * Sets the name and small-balance colours from homeHeaderConfig in both modes. HOME styles the
     * button from getPointsButtonConfig and shows the name. Any other mode uses the logo_basic
     * drawable and firstColor, and hides the name.
     */
    override fun injectViews(view: View) {
        val config = AppStrategiesFactory.instance.homeHeaderConfig
        userName.setTextColor(ContextCompat.getColor(requireContext(), config.plainTextColor))
        pointsTotal.setTextColor(ContextCompat.getColor(requireContext(), config.actionTextColor))
        if (displayMode == ProfileInfoDisplayMode.HOME) {
            checkInButton.setButtonBackground(
                    config.getPointsButtonConfig.get().background
            )
            checkInButton.setTextActiveColor(
                    config.getPointsButtonConfig.get().textColor
            )
            userName.show()
        } else {
            // If getDrawable returns null, the button keeps its current background.
            ContextCompat.getDrawable(context, R.drawable.logo_basic)
                    ?.let { checkInButton.setButtonBackground(it) }
            checkInButton.setTextActiveColor(R.color.firstColor)
            userName.gone()
        }

        // The button label puts the non-counted points word, capitalised with the fixed argument
        // "en", into the transaction_check_in_title string.
        val capitalizedPointsStr = Plural.points(PluralType.NonCounted()).capitalizeFor("en")
        val checkInText = context.getString(R.string.transaction_check_in_title, capitalizedPointsStr)
        checkInButton.setText(checkInText)
        // A click only emits CheckInClicked. What follows, such as a GetPointsState opening the
        // actions dialog, is left to the presenter.
        checkInButton.setOnClickListener { uiEvents.onNext(ProfileInfoEvent.CheckInClicked) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // OnViewCreated, which carries the mode, is sent before LoadUserName, so the presenter
        // learns the mode first. Both are sent after super has run.
        uiEvents.onNext(ProfileInfoEvent.OnViewCreated(displayMode))
        uiEvents.onNext(ProfileInfoEvent.LoadUserName)
    }

    /**
     * Uses this fragment's own tag, which is null if it was added without one.
     */
    override fun openTierOverviewCard() {
        TiersModalDialog
                .newInstance(mapDisplayModeToScreen())
                .show(
                        requireActivity().supportFragmentManager,
                        tag
                )
    }

    /**
     * Home layout: shows the small balance and hides the "you have" label and the big balance.
     */
    override fun setHomeDisplayMode() {
        checkInButton.show()
        bigPointsTotal.gone()
        pointsTotal.show()
        youHave.gone()
        pointsInfoContainer.setOnClickListener { uiEvents.onNext(ProfileInfoEvent.PointsInfoClicked) }
    }

    /**
     * Loyalty layout: the reverse of home, showing the big balance and the label. The button and
     * the points-container click are set up the same way in both modes.
     */
    override fun setLoyaltyDisplayMode() {
        checkInButton.show()
        bigPointsTotal.show()
        pointsTotal.gone()
        youHave.show()
        pointsInfoContainer.setOnClickListener { uiEvents.onNext(ProfileInfoEvent.PointsInfoClicked) }
    }

    /**
     * ErrorState only logs the error and leaves the screen as it was. The two greeting states both
     * go through bindUserName, and UserNameState fills its name into the greeting string.
     */
    override fun setState(profileInfoState: ProfileInfoState) {
        when (profileInfoState) {
            ProfileInfoState.NoUsernameState ->
                bindUserName(
                        getString(R.string.greeting_stranger)
                )
            is ProfileInfoState.UserNameState ->
                bindUserName(
                        getString(R.string.greeting, profileInfoState.userName)
                )
            is ProfileInfoState.PointCountState -> updateBalanceText(profileInfoState.balance)
            is ProfileInfoState.ErrorState -> Timber.e(profileInfoState.error)
            is ProfileInfoState.GetPointsState -> {
                // Inside apply, tag is the dialog's own, not this fragment's; the activity is this
                // fragment's, as the new dialog has none yet.
                ActionsModalDialog.newInstance(mapDisplayModeToScreen()).apply {
                    show(
                            this@ProfileInfoFragment.requireActivity().supportFragmentManager,
                            this.tag
                    )
                }
            }
        }
    }

    /**
     * A null or empty URL hides the whole image container. Otherwise the image loads and only the
     * picture shows.
     */
    override fun showProfilePicture(profilePictureUrl: String?) {
        if (profilePictureUrl.isNullOrEmpty()) {
            setProfileIconDisplayMode(ProfileIconDisplayMode.NONE)
        } else {
            ImageHelper.loadImage(profilePictureUrl, profilePicture)
            setProfileIconDisplayMode(ProfileIconDisplayMode.PROFILE_PICTURE)
        }
    }

    /**
     * With no URL, the tier icon takes the picture's place. With a URL, for example a valid photo
     * link, the picture loads and the tier shows as a badge on it.
     */
    override fun showProfilePictureAndTier(profilePictureUrl: String?, tier: Tier) {
        if (profilePictureUrl.isNullOrEmpty()) {
            tierIconProfile.setTierIcon(tier.getTierIcon(resourcesProvider))
            setProfileIconDisplayMode(ProfileIconDisplayMode.TIER)
        } else {
            ImageHelper.loadImage(profilePictureUrl, profilePicture)
            tierIconBadge.setTierIcon(tier.getTierIcon(resourcesProvider))
            setProfileIconDisplayMode(ProfileIconDisplayMode.PROFILE_PICTURE_AND_TIER)
        }
    }

    /**
     * A new ProfileInfoPresenter is made on every call, so the base class decides how many exist.
     */
    override fun createPresenter(): ViperPresenter<ProfileInfoContract.View> = ProfileInfoPresenter()

    companion object {
        private const val DISPLAY_MODE_KEY = "display_mode_key"
        const val FRAGMENT_TAG = "profile_info_fragment"

        // The only place DISPLAY_MODE_KEY is written. The enum is stored as a Serializable and
        // read back by displayMode.
        fun newInstance(displayMode: ProfileInfoDisplayMode) = ProfileInfoFragment().apply {
            arguments = bundleOf(DISPLAY_MODE_KEY to displayMode)
        }
    }
}
