/*
 * A slide-to-confirm control in which the user drags a knob from the left across a rounded track.
 * Releasing it past 85% of the width fires the listener and animates the knob into a full-width
 * bar showing the expanded text. The touch listener set in init moves the knob and fades the
 * centre label as it goes. On release the knob expands, springs back through moveButtonBack, or,
 * if already expanded, collapses. These paths share the active flag, the knob's starting X and its
 * width before expansion.
 */
package it.quanolio.shopping.util.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import it.quanolio.shopping.R;
import it.quanolio.shopping.util.UnitUtilsKt;

public class SwipeButton extends RelativeLayout {

    /**
     * Field initialisers run after the superclass constructor, so getContext() is already set
     * here. 18 dp pads the centre label, and 20 dp pads the knob and its text.
     */
    private final int sliderPadding = (int) UnitUtilsKt.dpToPx(getContext(), 18);
    private final int sliderBtnPadding = (int) UnitUtilsKt.dpToPx(getContext(), 20);
    /**
     * True from the end of expand until the end of collapse; a release while true collapses
     * instead of testing the swipe.
     */
    private boolean active;
    /**
     * Knob width captured on release just before expanding; collapse animates back to it.
     */
    private int initialButtonWidth;
    private ImageView slidingButton;
    private TextView mCenterText;
    private TextView mTextButton;

    private Drawable disabledDrawable;

    private SwipeActionListener swipeActionListener;

    /**
     * Knob X seen on the first move; 0 means it has not been captured yet.
     */
    private float initialX;
    private String mExpandedText;
    private String mText;

    public SwipeButton(Context context) {
        super(context);
        init(context);
    }

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The label text comes from index 1 of the QuanolioSwipeButton styleable; when it is
        // missing, setupTextView falls back to "Swipe".
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.QuanolioSwipeButton);
        String text = attributeArray.getString(1);
        if (text != null) {
            mText = text;
        }
        attributeArray.recycle();

        // init runs after the attribute is read so that the label picks up mText.
        init(context);
    }

    /**
     * Builds the views in the layout.
     *
     * @param context the context
     */
    private void init(Context context) {
        // Track layer: a full-width child with the track background holds the centre label, so the
        // knob and its text, added later, draw above it.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        final LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns the rule on; every rule below uses the same
        // value.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.swipe_button_bg));
        addView(relativeLayout, layoutParams);

        mCenterText = setupTextView(relativeLayout);

        ImageView sliderButton = new ImageView(context);
        TextView btnText = new TextView(context);
        mTextButton = btnText;
        slidingButton = sliderButton;

        disabledDrawable = ContextCompat.getDrawable(getContext(), R.drawable.swipe_btn);
        slidingButton.setImageDrawable(disabledDrawable);

        slidingButton.setPadding(sliderBtnPadding, sliderBtnPadding, sliderBtnPadding, sliderBtnPadding);
        mTextButton.setPadding(sliderBtnPadding, sliderBtnPadding, sliderBtnPadding, sliderBtnPadding);

        final LayoutParams layoutParams1 = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The knob is pinned to the left edge and centred vertically; touch and animation then
        // move its X.
        layoutParams1.addRule(ALIGN_PARENT_LEFT, -1);
        layoutParams1.addRule(CENTER_VERTICAL, -1);

        final LayoutParams layoutParams2 = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The knob's text sits centred over the whole control and stays empty until expansion.
        layoutParams2.addRule(CENTER_IN_PARENT, -1);

        slidingButton.setImageDrawable(disabledDrawable);
        mTextButton.setText("");

        addView(slidingButton, layoutParams1);
        addView(mTextButton, layoutParams2);
        // The listener goes on this view, not on the knob, so motion X is in this view's
        // coordinates and compares directly with the knob's X and getWidth().
        setOnTouchListener(getButtonTouchListener());
    }

    private TextView setupTextView(RelativeLayout relativeLayout) {
        if (mText == null) {
            mText = "Swipe";
        }
        // Reuses the existing label if one was made earlier, otherwise creates it.
        TextView centerText = mCenterText;
        if (centerText == null) {
            centerText = new TextView(getContext());
        }

        centerText.setText(mText);
        centerText.setGravity(Gravity.CENTER);

        LayoutParams centralLayout = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centralLayout.addRule(CENTER_IN_PARENT, -1);

        // -1 is opaque white as an ARGB int.
        centerText.setTextColor(-1);

        // padding around centerText
        int leftPadding = sliderPadding;
        int topPadding = sliderPadding;
        int rightPadding = sliderPadding;
        int bottomPadding = sliderPadding;
        centerText.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);

        relativeLayout.addView(centerText, centralLayout);
        return centerText;
    }

    public void collapse() {
        if (!active) {
            return;
        }
        // Shrinks the full-width bar back to the width saved at release; X needs no animation
        // because expand left it at 0.
        ValueAnimator clearAnimation = ValueAnimator.ofInt(slidingButton.getWidth(), initialButtonWidth);
        clearAnimation.addUpdateListener(valueAnimator -> {
            ViewGroup.LayoutParams layoutParams = slidingButton.getLayoutParams();
            layoutParams.width = (int) clearAnimation.getAnimatedValue();
            slidingButton.setLayoutParams(layoutParams);
        });

        clearAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                active = false;
                // At the end the knob image, empty text and full opacity return, and the next
                // release tests the swipe again.
                slidingButton.setImageDrawable(disabledDrawable);
                mTextButton.setText("");
                slidingButton.setImageAlpha(255);
            }
        });

        // Fades the centre label back to fully visible while the width shrinks.
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(mCenterText, "alpha", 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeAnim, clearAnimation);
        animatorSet.start();
    }

    public void expand() {
        // Moves the knob to x 0 while widening it to this view's full width, so it ends up
        // covering the track.
        ValueAnimator moveAnimator = ValueAnimator.ofFloat(slidingButton.getX(), 0);
        moveAnimator.addUpdateListener(valueAnimator -> {
            float value = (float) moveAnimator.getAnimatedValue();
            slidingButton.setX(value);
        });

        ValueAnimator clearAnimation = ValueAnimator.ofInt(slidingButton.getWidth(), getWidth());

        clearAnimation.addUpdateListener(valueAnimator -> {
            ViewGroup.LayoutParams layoutParams = slidingButton.getLayoutParams();
            layoutParams.width = (int) clearAnimation.getAnimatedValue();
            slidingButton.setLayoutParams(layoutParams);
        });

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                active = true;
                // Shows the expanded text, or the initializing string when none was set, and hides
                // the knob image so only the bar and its text remain.
                mTextButton.setText(mExpandedText != null ? mExpandedText : getContext().getString(R.string.initializing));
                slidingButton.setImageAlpha(0);
            }
        });

        animatorSet.playTogether(moveAnimator, clearAnimation);
        animatorSet.start();
    }

    @NonNull
    public OnTouchListener getButtonTouchListener() {
        return (view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Stops parents such as scroll containers from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Captures the knob's X on the first move, and again on any move while it is
                    // still 0.
                    if (initialX == 0) {
                        initialX = slidingButton.getX();
                    }

                    // The knob follows the finger, centred under it, only while the finger is
                    // right of the start by half a knob and the knob's right edge stays inside the
                    // view. With width 1000 and a 200-wide knob at x 400, the label alpha becomes
                    // 1 - 1.3 * 600 / 1000 = 0.22.
                    if (motionEvent.getX() > initialX + slidingButton.getWidth() / 2 && motionEvent.getX() + slidingButton.getWidth() / 2 < getWidth()) {
                        slidingButton.setX(motionEvent.getX() - slidingButton.getWidth() / 2);
                        mCenterText.setAlpha(1 - 1.3f * (slidingButton.getX() + slidingButton.getWidth()) / getWidth());
                    }
                    // Finger past the right end: snap the knob flush against the right edge.
                    if (motionEvent.getX() + slidingButton.getWidth() / 2 > getWidth() && slidingButton.getX() + slidingButton.getWidth() / 2 < getWidth()) {
                        slidingButton.setX(getWidth() - slidingButton.getWidth());
                    }
                    // Finger within half a knob of the left edge: snap the knob back to 0.
                    if (motionEvent.getX() < slidingButton.getWidth() / 2 && slidingButton.getX() > 0) {
                        slidingButton.setX(0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (active) {
                        collapse();
                    } else {
                        this.initialButtonWidth = slidingButton.getWidth();
                        // Expands when the knob's right edge passes 85% of the width: width 1000
                        // with a 200-wide knob at x 700 gives 900 > 850. swipeActionListener must
                        // be set before this point because it is called without a null check.
                        if (slidingButton.getX() + slidingButton.getWidth() > getWidth() * 0.85) {
                            expand();
                            swipeActionListener.onSwipeButtonSwipeAction();
                        } else {
                            moveButtonBack();
                        }
                    }
                    break;
                default:
                    // Other actions, such as cancel, are not consumed and leave the knob where it
                    // is.
                    return false;
            }
            return true;
        };
    }

    public boolean isButtonMoved() {
        // Compares against the X captured on the first move; before any move, initialX is 0.
        return slidingButton.getX() != initialX;
    }

    public void moveButtonBack() {
        // Animates the knob back to x 0 over 200 ms with easing while the centre label fades back
        // in.
        ValueAnimator moveAnimator = ValueAnimator.ofFloat(slidingButton.getX(), 0);
        moveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        moveAnimator.addUpdateListener(valueAnimator -> {
            float value = (float) moveAnimator.getAnimatedValue();
            slidingButton.setX(value);
        });
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(mCenterText, "alpha", 1f);
        moveAnimator.setDuration(200);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeAnim, moveAnimator);
        animatorSet.start();
    }

    public void setSlidingButtonBackground(Drawable drawable) {
        slidingButton.setBackground(drawable);
    }

    public void setExpandedText(String expandedText) {
        this.mExpandedText = expandedText;
    }

    public void setSwipeActionListener(SwipeActionListener swipeActionListener) {
        this.swipeActionListener = swipeActionListener;
    }

    /**
     * Updates the label; if it does not exist yet, init builds the views, and they read the new
     * mText.
     */
    public void setText(String text) {
        this.mText = text;
        TextView centerText = mCenterText;
        if (centerText == null) {
            init(getContext());
        } else {
            centerText.setText(text);
        }
    }

    public void setTextColor(int color) {
        TextView centerText = mCenterText;
        // Without a label, the views are built instead, and the colour is not applied on this
        // call.
        if (centerText == null) {
            init(getContext());
        } else {
            centerText.setTextColor(color);
        }
    }

    /**
     * Called once per completed swipe, right after expand starts.
     */
    public interface SwipeActionListener {
        void onSwipeButtonSwipeAction();
    }

}
