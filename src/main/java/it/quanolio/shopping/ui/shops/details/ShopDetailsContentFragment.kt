/*
 * Renders a shop's details into this fragment's layout. updateUI receives a Shop and hands it to a
 * series of private helpers, each of which shows or hides one section and attaches a click
 * listener that logs an analytics event before acting. Views are resolved lazily through
 * requireView(), so they can only be touched after onCreateView has returned a view. Opening hours
 * follow the app-wide shop detail strategy, and the location row follows the map strategy. The
 * follow button reads and toggles state held by the injected subscriptions manager, and the
 * contact rows launch dialer, mail, browser or image screens.
 */
package it.quanolio.shopping.ui.shops.details

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import it.quanolio.shopping.R
import it.quanolio.shopping.api.model.shop.Shop
import it.quanolio.shopping.api.model.shop.hoursAlert
import it.quanolio.shopping.api.model.shop.hoursButton
import it.quanolio.shopping.api.model.shop.hoursFormatted
import it.quanolio.shopping.domain.subscriptions.IShopSubscriptionsManager
import it.quanolio.shopping.factory.AppStrategiesFactory
import it.quanolio.shopping.factory.strategies.ShopDetailStrategy
import it.quanolio.shopping.manager.storage.IStorageManager
import it.quanolio.shopping.repository.IOrganizationRepository
import it.quanolio.shopping.services.images.ImageHelper
import it.quanolio.shopping.services.images.ImageHelper.ImageSize
import it.quanolio.shopping.ui.home.DetailsContentFragment
import it.quanolio.shopping.ui.shops.ImageActivity
import it.quanolio.shopping.ui.shops.ShopPostsNavigator
import it.quanolio.shopping.util.HtmlTextHelper
import it.quanolio.shopping.util.events.AnalyticsEvent.DetailEnum
import it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.openUrlInBrowser
import it.quanolio.shopping.util.widgets.QuanolioButton
import it.quanolio.shopping.util.widgets.ErrorHandlingImageView
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.invisible
import it.quanolio.shopping.util.widgets.show
import org.koin.android.ext.android.inject

/**
 * Shop-specific content for the generic details container; the base class decides when updateUI
 * runs.
 */
class ShopDetailsContentFragment : DetailsContentFragment<Shop>() {

    /**
     * Holds the last shop passed to updateUI, assigned only after every section has been rendered.
     */
    private var shop: Shop? = null

    /**
     * Each lazy view is looked up on first access and then reused; accessing one before the
     * fragment has a view throws from requireView.
     */
    private val ivShopDetailImage: ErrorHandlingImageView by lazy {
        requireView().findViewById(
            R.id.ivShopDetailImage
        )
    }

    private val ivShopDetailsLogo: ImageView by lazy {
        requireView().findViewById(
            R.id.ivShopDetailsLogo
        )
    }

    private val llShopCall: LinearLayout by lazy { requireView().findViewById(R.id.llShopCall) }
    private val llShopEmail: LinearLayout by lazy {
        requireView().findViewById(
            R.id.llShopEmail
        )
    }

    private val llShopFacebook: LinearLayout by lazy {
        requireView().findViewById(
            R.id.llShopFacebook
        )
    }

    private val llShopLocation: LinearLayout by lazy {
        requireView().findViewById(
            R.id.llShopLocation
        )
    }

    private val llShopOpeningHours: LinearLayout by lazy {
        requireView().findViewById(
            R.id.llShopOpeningHours
        )
    }

    private val llShopPosts: LinearLayout by lazy {
        requireView().findViewById(
            R.id.llShopPosts
        )
    }

    private val llShopWebsite: LinearLayout by lazy {
        requireView().findViewById(
            R.id.llShopWebsite
        )
    }
    private val tvShopDescription: TextView by lazy {
        requireView().findViewById(
            R.id.tvShopDescription
        )
    }
    private val tvShopDetailTitle: TextView by lazy {
        requireView().findViewById(
            R.id.tvShopDetailTitle
        )
    }

    private val tvShopDetailsFormattedHours: TextView by lazy {
        requireView().findViewById(
            R.id.tvShopDetailsFormattedHours
        )
    }

    private val tvShopOpeningHoursDetails: TextView by lazy {
        requireView().findViewById(
            R.id.tvShopOpeningHoursDetails

        )
    }

    private val tvShopPostsLabel: TextView by lazy {
        requireView().findViewById(
            R.id.tvShopPostsLabel
        )
    }
    /**
     * Dependencies resolved through Koin on first use.
     */
    private val storageManager: IStorageManager by inject()
    private val organizationRepository: IOrganizationRepository by inject()
    private val shopSubscriptionsManager: IShopSubscriptionsManager by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching, because the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(R.layout.details_shop_fragment, container, false)
    }

    /**
     * Most helpers set both the shown and the hidden state of their section, so calling updateUI
     * again with another shop replaces the earlier content instead of mixing it.
     */
    override fun updateUI(dataObject: Shop) {
        handleShopImage(shop = dataObject)
        setShopTitleAndLogo(shop = dataObject)
        handleOpeningHours(shop = dataObject)
        handleShopPosts(shop = dataObject)
        setPhoneCall(shop = dataObject)
        handleShopHomepageActions(shop = dataObject)
        handleShopEmail(shop = dataObject)
        handleShopFacebookPage(shop = dataObject)
        handleShopLocation(shop = dataObject)
        setShopDescription(shop = dataObject)
        setupFollowButton(shop = dataObject)

        shop = dataObject
    }

    /**
     * Builds a link that opens the page inside the installed Facebook app when its version code is
     * high enough. If the app is missing, NameNotFoundException is caught and the plain page value
     * is returned, which is null when shop.facebook is null.
     */
    private fun getFacebookPageURL(context: Context, shop: Shop): String? {
        val packageManager = context.packageManager
        try {
            // Flags 0 asks for no extra package details; only the int versionCode is read.
            val versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode
            // Recent Facebook app versions can open the page through the faceweb modal
            if (versionCode >= 3002850) {
                return "fb://facewebmodal/f?href=" + shop.facebook
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return shop.facebook
    }

    private fun handleOpeningHours(shop: Shop) {
        // The strategy is app-wide, so every shop detail screen presents hours the same way.
        when (AppStrategiesFactory.getInstance().shopDetailStrategy) {
            ShopDetailStrategy.DIALOG -> {
                // DIALOG shows a short summary on the row and the full text in an alert on tap; a
                // null summary hides the row.
                val hoursButton = shop.hoursButton
                if (hoursButton != null) {
                    llShopOpeningHours.show()
                    tvShopOpeningHoursDetails.setText(hoursButton)
                    this.llShopOpeningHours.setOnClickListener { v ->
                        Events.clickedShopDetail(shop, DetailEnum.HOURS)
                        // The dialog is built from the tapped view's context, and the empty
                        // positive-button lambda only dismisses it.
                        AlertDialog.Builder(v.context)
                            .setTitle(R.string.opening_hours_title)
                            .setMessage(shop.hoursAlert)
                            .setPositiveButton(R.string.ok) { _, _ -> }
                            .setIcon(R.drawable.ic_opening_hours)
                            .show()
                    }
                } else {
                    llShopOpeningHours.gone()
                }
            }
            // FORMATTED shows the hours as inline text and hides the tappable row whenever
            // formatted text exists.
            ShopDetailStrategy.FORMATTED -> {
                val hoursFormatted = shop.hoursFormatted
                if (hoursFormatted != null) {
                    tvShopDetailsFormattedHours.show()
                    llShopOpeningHours.gone()
                    tvShopDetailsFormattedHours.text = hoursFormatted
                } else {
                    tvShopDetailsFormattedHours.gone()
                }
            }
        }
    }

    private fun handleShopEmail(shop: Shop) {
        val email = shop.email
        // Both null and empty addresses hide the row.
        if (email != null && !email.isEmpty()) {
            llShopEmail.visibility = View.VISIBLE
            llShopEmail.setOnClickListener {
                Events.clickedShopDetail(shop, DetailEnum.EMAIL)
                // ACTION_SENDTO with a mailto URI narrows the chooser to apps that handle email;
                // Uri.fromParts puts the address in the scheme-specific part.
                startActivity(
                    Intent.createChooser(
                        Intent(
                            Intent.ACTION_SENDTO,
                            Uri.fromParts(
                                "mailto",
                                shop.email, null
                            )
                        ), "Choose an Email client :"
                    )
                )
            }
        } else {
            llShopEmail.visibility = View.GONE
        }
    }

    private fun handleShopFacebookPage(shop: Shop) {
        // The context is captured at bind time and reused by the click listener; when the fragment
        // has no context, the row's visibility is left as it was.
        val context = context
        if (context != null) {
            val shopFacebook = shop.facebook
            if (shopFacebook != null && !shopFacebook.isEmpty()) {
                llShopFacebook.visibility = View.VISIBLE
                llShopFacebook.setOnClickListener {
                    Events.clickedShopDetail(
                        shop,
                        DetailEnum.FACEBOOK
                    )
                    val facebookPageURL = getFacebookPageURL(context, shop)
                    if (facebookPageURL != null) {
                        context.openUrlInBrowser(facebookPageURL)
                    }
                }
            } else {
                llShopFacebook.visibility = View.GONE
            }
        }
    }

    private fun handleShopHomepageActions(shop: Shop) {
        val homepage = shop.homepage
        if (homepage != null && !homepage.isEmpty()) {
            llShopWebsite.visibility = View.VISIBLE
            llShopWebsite.setOnClickListener {
                Events.clickedShopDetail(
                    shop,
                    DetailEnum.WEB
                )
                // The context is read again at click time, so a tap on a detached fragment does
                // nothing after logging.
                val context = context
                if (context != null) {
                    context.openUrlInBrowser(homepage)
                }
            }
        } else {
            llShopWebsite.visibility = View.GONE
        }
    }

    private fun handleShopImage(shop: Shop) {
        // Safe-call chain: a null image, urls or mobile value all lead to the else branch.
        val imageUrl = shop.image?.urls?.mobile
        if (imageUrl != null) {
            // A non-null mobile URL proves image and urls are non-null here, which is why the
            // non-null assertions hold.
            val media = shop.image!!
            ivShopDetailImage.show()
            ivShopDetailImage.loadImage(
                media.urls!!.mobile,
                media.width,
                media.height
            )
        } else {
            // Invisible rather than gone keeps the header's space in the layout; the loader is
            // still called with null and zero size.
            ivShopDetailImage.invisible()
            ivShopDetailImage.loadImage(null, 0, 0)
        }
    }

    private fun handleShopLocation(shop: Shop) {
        // Starts hidden so the row stays gone when neither branch below applies.
        llShopLocation.visibility = View.GONE
        // The map entry point wins over the directions image when both are available.
        if (AppStrategiesFactory.getInstance().mapStrategy.showFindShopButton && shop.locationId != null) {
            llShopLocation.visibility = View.VISIBLE
            llShopLocation.setOnClickListener {
                Events.clickedShopDetail(shop,
                    DetailEnum.MAP
                )
                // The id is saved under the fixed key map_location_id before the map screen
                // starts; if getModule returns null, the tap only stores the id and logs the
                // event.
                storageManager.saveString("map_location_id", shop.locationId)
                val module = AppStrategiesFactory.getInstance().mapStrategy.getModule(requireContext())
                if (module != null) {
                    startActivity(module)
                }
            }
        } else if (shop.directions != null) {
            llShopLocation.visibility = View.VISIBLE
            llShopLocation.setOnClickListener {
                Events.clickedShopDetail(
                    shop,
                    DetailEnum.DIRECTIONS
                )
                // Opens the original-size directions image together with its ratio.
                startActivity(
                    ImageActivity.createIntent(
                        requireContext(),
                        shop.directions.urls.original,
                        shop.directions.imageRatio
                    )
                )
            }
        }
    }

    private fun handleShopPosts(shop: Shop) {
        // The label resource is a format pattern filled with the shop name; for example a pattern
        // "%s posts" with the name "Bar" gives "Bar posts". The posts row itself is never hidden
        // here.
        tvShopPostsLabel.text = String.format(getString(R.string.shop_posts_label), shop.name)
        llShopPosts.setOnClickListener {
            Events.clickedShopDetail(shop, DetailEnum.POSTS)
            ShopPostsNavigator.openShopPostsScreen(
                requireContext(),
                shop
            )
        }
    }

    /**
     * The two states use swapped colours: following gives a white background with brownish grey
     * text, not following gives the reverse. The background takes a resolved colour, while the
     * text setter takes the resource id.
     */
    private fun setFollowColors(button: QuanolioButton, following: Boolean) {
        if (following) {
            button.setActiveBackground(ColorDrawable(ContextCompat.getColor(button.context, R.color.white)))
            button.setTextActiveColor(R.color.brownish_grey)
        } else {
            button.setActiveBackground(ColorDrawable(ContextCompat.getColor(button.context, R.color.brownish_grey)))
            button.setTextActiveColor(R.color.white)
        }
    }

    private fun setFollowText(button: QuanolioButton, following: Boolean) {
        // Following offers the unfollow action, and not following offers follow.
        button.setText(if (following) R.string.shop_subscribe_unfollow else R.string.shop_subscribe_follow)
    }

    /**
     * Both null and empty numbers hide the row.
     */
    private fun setPhoneCall(shop: Shop) {
        if (!shop.phone.isNullOrEmpty()) {
            llShopCall.visibility = View.VISIBLE
            llShopCall.setOnClickListener {
                Events.clickedShopDetail(shop, DetailEnum.PHONE)
                // ACTION_VIEW on a tel: URI opens the dialer with the number filled in rather than
                // placing the call.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("tel:${shop.phone}")))
            }
        } else {
            llShopCall.visibility = View.GONE
        }
    }

    private fun setShopDescription(shop: Shop) {
        val description = shop.description
        if (description != null && description.isNotEmpty()) {
            this.tvShopDescription.visibility = View.VISIBLE
            // Relative links are made absolute against the organization URL. For example,
            // href="/promo" with url U becomes href="U/promo"; with no organization the empty
            // string leaves href="/promo" unchanged.
            val url: String = organizationRepository.getOrganization()?.url ?: ""
            val html = description.replace("href=\"/".toRegex(), "href=\"$url/")
            tvShopDescription.text =
                HtmlTextHelper.getPrettyString(html.replace("<p>.<\\/p>".toRegex(), ""))
            // LinkMovementMethod makes the links in the converted text respond to taps.
            tvShopDescription.movementMethod = LinkMovementMethod.getInstance()
        } else {
            this.tvShopDescription.visibility = View.GONE
        }
    }

    private fun setShopTitleAndLogo(shop: Shop) {
        // An empty name leaves whatever title is already shown.
        if (shop.name.isNotEmpty()) {
            tvShopDetailTitle.text = shop.name
        }
        val logo = shop.logo
        if (logo != null) {
            ivShopDetailsLogo.visibility = View.VISIBLE
            ImageHelper.loadImage(
                context, logo, ivShopDetailsLogo, ImageSize.THUMBNAIL
            )
        } else {
            ivShopDetailsLogo.visibility = View.GONE
        }
    }

    private fun setupFollowButton(shop: Shop) {
        // The button is looked up on each bind instead of through a lazy property like the other
        // views.
        val button = requireView().findViewById<QuanolioButton>(R.id.bFollowButton)
        // The initial state comes from the manager, and the click handler queries it again after
        // toggling instead of negating a local flag. This keeps the text and colours matched to
        // whatever state the manager ends up in.
        val following = shopSubscriptionsManager.isFollowed(shop.id)

        setFollowText(button, following)
        setFollowColors(button, following)

        button.setOnClickListener {
            shopSubscriptionsManager.toggleShopFollowing(shop.id, ScreenEnum.SHOP)
            val isFollowing = shopSubscriptionsManager.isFollowed(shop.id)
            setFollowText(button, isFollowing)
            setFollowColors(button, isFollowing)
        }
    }

}
