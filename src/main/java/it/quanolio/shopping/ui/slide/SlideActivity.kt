/*
 * Shows a swipeable set of slides, one fragment per page, with a tab row as the page indicator
 * until the last page, where an action button takes its place. The companion factories pack a
 * SlideActivityConfig into the launching intent. onCreate reads it back before configuring the
 * pager and button, since both read the config. The button either opens the configured destination
 * or finishes with RESULT_OK. Analytics view tracking for the configured screen starts in onStart
 * and stops in onStop.
 */
package it.quanolio.shopping.ui.slide

import org.koin.core.component.KoinComponent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.transition.AutoTransition
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import it.quanolio.shopping.R
import it.quanolio.shopping.ui.base.topbar.StatusbarConfig
import it.quanolio.shopping.ui.base.topbar.ToolbarConfig
import it.quanolio.shopping.ui.base.topbar.configTopBar
import it.quanolio.shopping.ui.signup.auth.AuthActivity
import it.quanolio.shopping.util.L10n
import it.quanolio.shopping.util.events.AnalyticsEvent.ScreenEnum
import it.quanolio.shopping.util.events.model.Events
import it.quanolio.shopping.util.widgets.QuanolioButton
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show
import it.quanolio.shopping.util.widgets.transition

class SlideActivity : AppCompatActivity(), KoinComponent {

    companion object {

        /**
         * Extra key shared by createIntent, which writes the config, and onCreate, which reads it
         * back.
         */
        const val SLIDE_ACTIVITY_CONFIG_KEY = "slide_activity_config_key"

        /**
         * Creates a fully configured intent to pass to the new [SlideActivity].
         *
         * @param [screen] screen identifier to track proper analytics.
         * @param [textRes] text to be displayed in the button.
         * @param [slides] list of slides to be displayed.
         * @param [destination] activity to launch on button click. A null value sets
         * RESULT_OK and calls finish().
         */
        fun createIntent(
            context: Context,
            screen: ScreenEnum,
            @StringRes textRes: Int,
            slides: ArrayList<Slide>,
            destination: Class<out Activity>?
        ) = Intent(context, SlideActivity::class.java).apply {
            // The whole setup travels as one Parcelable, so the activity must be launched through
            // these factories or onCreate fails.
            putExtra(SLIDE_ACTIVITY_CONFIG_KEY, SlideActivityConfig(screen, textRes, slides, destination))
        }

        /**
         * After the intro slides, the button leads to AuthActivity.
         */
        fun createIntroSlidesIntent(
            context: Context,
            @StringRes textRes: Int,
            slides: ArrayList<Slide>
        ) = createIntent(context, ScreenEnum.INTRO_SLIDES, textRes, slides, AuthActivity::class.java)

        /**
         * Three fixed animated slides; with no destination, the button returns RESULT_OK to the
         * caller and closes.
         */
        fun createPblOnboardingIntent(context: Context) = createIntent(
            context = context,
            screen = ScreenEnum.PBL_ONBOARDING,
            textRes = R.string.pbl_onboarding_button,
            slides = arrayListOf(
                Slide(R.string.pbl_onboarding_text_1, Slide.Media.Animation(R.raw.pbl_onboarding_lights)),
                Slide(R.string.pbl_onboarding_text_2, Slide.Media.Animation(R.raw.pbl_onboarding_schedule)),
                Slide(R.string.pbl_onboarding_text_3, Slide.Media.Animation(R.raw.pbl_onboarding_adults))
            ),
            destination = null
        )
    }

    private val viewPager: ViewPager2 by lazy { findViewById(R.id.view_pager) }
    private val tabLayout: TabLayout by lazy { findViewById(R.id.tab_layout) }
    private val actionButton: QuanolioButton by lazy { findViewById(R.id.action_button) }

    private lateinit var config: SlideActivityConfig

    /**
     * Forwards selection to the adapter so button and tab visibility follow the current page; it
     * is registered in configureViewPager and unregistered in onDestroy.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            (viewPager.adapter as SlidePagerAdapter).onPageSelected(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slide)
        configTopBar(StatusbarConfig.noOverrides, ToolbarConfig.noOverrides)
        // Both non-null assertions throw if the intent lacks extras or the config parcel, so a
        // launch without createIntent crashes here.
        config = BundleCompat.getParcelable(
            intent.extras!!,
            SLIDE_ACTIVITY_CONFIG_KEY,
            SlideActivityConfig::class.java
        )!!
        configureViewPager()
        configureButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    override fun onStart() {
        super.onStart()
        Events.startView(config.screen)
    }

    override fun onStop() {
        super.onStop()
        Events.stopView(config.screen)
    }

    private fun configureButton() {
        actionButton.setText(config.buttonTextRes)
        actionButton.setOnClickListener {
            // also returns its non-null receiver, so the run branch executes only when destination
            // is null; after starting a destination this activity stays open.
            config.destination?.also {
                startActivity(Intent(this, it))
            } ?: run {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun configureViewPager() {
        viewPager.adapter = SlidePagerAdapter(this)
        viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        // The empty strategy sets no tab text or icon, leaving one plain tab per page kept in sync
        // with the pager.
        TabLayoutMediator(tabLayout, viewPager) { _, _ -> }.attach()
    }

    private inner class SlidePagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun createFragment(position: Int): Fragment {
            val slide = config.slides[position]
            // Every slide's text is wrapped again on each fragment creation and handed to each
            // page, not just the page's own text.
            val tabTitles = config.slides.map { L10n(it.textRes) }
            return SlidePageFragment.newInstance(slide, tabTitles)
        }

        override fun getItemCount() = config.slides.size

        fun onPageSelected(position: Int) {
            // With the three onboarding slides, itemCount is 3: position 2 shows the button and
            // hides the tabs, while positions 0 and 1 show the tabs and hide the button.
            if (position == itemCount - 1) {
                actionButton.transition({
                    show()
                    tabLayout.gone()
                }, transition = AutoTransition())
            } else {
                tabLayout.transition({
                    show()
                    actionButton.gone()
                }, transition = AutoTransition())
            }
        }
    }

}
