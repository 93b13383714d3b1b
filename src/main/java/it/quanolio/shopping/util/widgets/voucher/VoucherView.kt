/*
 * Draws a ticket-style voucher card with an icon panel on the left and a text panel on the right,
 * separated by a dashed divider. Callers drive it only through configVoucher, which shows or hides
 * each panel, fills its content and gives it a new shaped background built with
 * MaterialShapeDrawable. Before Android Q the divider is a separate view with its own dashed
 * drawable. From Q on, the right panel draws the dash as its left edge and both panels get sizes
 * for their concave inner corners.
 */
package it.quanolio.shopping.util.widgets.voucher

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import it.quanolio.shopping.R
import it.quanolio.shopping.util.setTextAndShowIfNotBlank
import it.quanolio.shopping.util.widgets.gone
import it.quanolio.shopping.util.widgets.show

class VoucherView : ConstraintLayout {

    /**
     * These lazy lookups are valid only after the layout is inflated into this view, which is why
     * both constructors inflate before touching any child.
     */
    private val leftSide: ViewGroup by lazy { findViewById(R.id.leftSide) }
    private val icon: ImageView by lazy { findViewById(R.id.icon) }
    private val dashedLine: View by lazy { findViewById(R.id.dashedLine) }
    private val rightSide: ViewGroup by lazy { findViewById(R.id.rightSide) }
    private val type: TextView by lazy { findViewById(R.id.type) }
    private val name: TextView by lazy { findViewById(R.id.name) }
    private val time: TextView by lazy { findViewById(R.id.time) }
    private val location: TextView by lazy { findViewById(R.id.location) }
    private val expires: TextView by lazy { findViewById(R.id.expires) }

    constructor(context: Context) :
            super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_voucher, this, true)
        // The divider view gets its drawable only before Q, because from Q on the right panel's
        // shape draws the dash itself.
        runOnApiBefore30 { dashedLine.background = makeDottedLineShape() }
        // The view starts hidden, so nothing shows until a caller passes a visible Config.
        configVoucher(Config.Hidden)
    }

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_voucher, this, true)
        runOnApiBefore30 { dashedLine.background = makeDottedLineShape() }
        configVoucher(Config.Hidden)
    }

    /**
     * A null resource clears the image, so a reused view never keeps an earlier icon.
     */
    private fun configLeftSideContent(@DrawableRes iconRes: Int? = null) {
        when (iconRes) {
            null -> icon.setImageDrawable(null)
            else -> icon.setImageResource(iconRes)
        }
    }

    /**
     * A null config passes null to each of the five text views. RightConfig requires type and name
     * but does not stop them from being blank.
     */
    private fun configRightSideContent(config: RightConfig?) {
        type.setTextAndShowIfNotBlank(config?.type)
        name.setTextAndShowIfNotBlank(config?.name)
        time.setTextAndShowIfNotBlank(config?.time)
        location.setTextAndShowIfNotBlank(config?.location)
        expires.setTextAndShowIfNotBlank(config?.expires)
    }

    /**
     * The background is dropped along with the content, so a hidden panel keeps no stale shape.
     */
    private fun hideLeftSide() {
        leftSide.background = null
        configLeftSideContent(null)
        leftSide.gone()
    }

    private fun hideRightSide() {
        rightSide.background = null
        configRightSideContent(null)
        rightSide.gone()
    }

    private fun makeDottedLineShape() =
        MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setLeftEdge(DashEdgeTreatment(false))
                .build()
        )

    /**
     * The outer left corners always use CORNER_SIZE and the right corners always use the concave
     * treatment. The CONCAVE_CORNER_SIZE values are applied only on Q and later.
     */
    private fun makeLeftSideShape() =
        ShapeAppearanceModel.builder()
            .also { o ->
                runFromApi30 {
                    o.setTopRightCornerSize(ConcaveRoundedCornerTreatment.CONCAVE_CORNER_SIZE)
                    o.setBottomRightCornerSize(ConcaveRoundedCornerTreatment.CONCAVE_CORNER_SIZE)
                }
            }
            .setTopLeftCornerSize(ConcaveRoundedCornerTreatment.CORNER_SIZE)
            .setBottomLeftCornerSize(ConcaveRoundedCornerTreatment.CORNER_SIZE)
            .setBottomRightCorner(ConcaveRoundedCornerTreatment())
            .setTopRightCorner(ConcaveRoundedCornerTreatment())
            .build()
            .let(::MaterialShapeDrawable)

    /**
     * This mirrors makeLeftSideShape. On Q and later it also draws the dashed left edge, which
     * takes the place of the separate divider view.
     */
    private fun makeRightSideShape() =
        ShapeAppearanceModel.builder()
            .also { o ->
                runFromApi30 {
                    o.setTopLeftCornerSize(ConcaveRoundedCornerTreatment.CONCAVE_CORNER_SIZE)
                    o.setBottomLeftCornerSize(ConcaveRoundedCornerTreatment.CONCAVE_CORNER_SIZE)
                    o.setLeftEdge(DashEdgeTreatment(false))
                }
            }
            .setTopRightCornerSize(ConcaveRoundedCornerTreatment.CORNER_SIZE)
            .setBottomRightCornerSize(ConcaveRoundedCornerTreatment.CORNER_SIZE)
            .setBottomLeftCorner(ConcaveRoundedCornerTreatment())
            .setTopLeftCorner(ConcaveRoundedCornerTreatment())
            .build()
            .let(::MaterialShapeDrawable)

    /**
     * This compares against Q and runs the block only when SDK_INT is at that level or higher.
     * Otherwise it does nothing and returns Unit.
     */
    private fun runFromApi30(block: () -> Unit) =
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> block()
            else -> {
                // Do nothing.
            }
        }

    private fun runOnApiBefore30(block: () -> Unit) =
        when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q -> block()
            else -> {
                // Do nothing.
            }
        }

    /**
     * Each visible case builds new background drawables on every call. The divider stays gone from
     * construction on Q and later, because only pre-Q code ever shows it.
     */
    fun configVoucher(config: Config) {
        when (config) {
            Config.Hidden -> {
                hideLeftSide()
                hideRightSide()
                dashedLine.gone()
            }

            is Config.Full -> {
                configLeftSideContent(config.iconRes)
                configRightSideContent(config.rightConfig)
                leftSide.background = makeLeftSideShape()
                rightSide.background = makeRightSideShape()
                rightSide.show()
                leftSide.show()
                runOnApiBefore30 { dashedLine.show() }
            }

            is Config.RightOnly -> {
                hideLeftSide()
                rightSide.background = makeRightSideShape()
                configRightSideContent(config.rightConfig)
                rightSide.show()
                runOnApiBefore30 { dashedLine.show() }
            }
        }
        // This requests a redraw after the backgrounds and visibility have changed.
        invalidate()
    }

    /**
     * Config is sealed, so the when in configVoucher must cover all three cases.
     */
    sealed class Config {
        data class Full(@DrawableRes val iconRes: Int, val rightConfig: RightConfig) : Config()
        data class RightOnly(val rightConfig: RightConfig) : Config()
        object Hidden : Config()
    }

    data class RightConfig(
        val type: String,
        val name: String,
        val time: String? = null,
        val location: String? = null,
        val expires: String? = null
    )
}
