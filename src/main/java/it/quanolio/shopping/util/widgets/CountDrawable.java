/*
 * Draws a count badge: a filled red circle near the top right of the bounds with white centred
 * text, hidden while the count is "0". setCount stores the text, switches drawing on or off and
 * asks for a redraw. draw reads the current bounds on each pass, so the badge follows any
 * resizing.
 */
package it.quanolio.shopping.util.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import it.quanolio.shopping.R;

public class CountDrawable extends Drawable {

    private final Paint mBadgePaint;
    private final Paint mTextPaint;
    private final Rect mTxtRect = new Rect();
    private String mCount = "";
    /**
     * False until setCount is first called, so a new badge draws nothing.
     */
    private boolean mWillDraw;

    CountDrawable(Context context) {
        float mTextSize = context.getResources().getDimension(R.dimen.badge_size);

        mBadgePaint = new Paint();
        mBadgePaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.quanolio_alternative_red));
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mWillDraw) {
            return;
        }

        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        // The radius is a quarter of the larger side. For 48x48 bounds it is 12, which puts the
        // centre at (40, 7) with a drawn radius of (int) 17.5 = 17.
        float radius = ((Math.max(width, bounds.bottom - bounds.top)) / 2.0f) / 2.0f;
        float centerX = (width - radius - 1.0f) + 5.0f;
        float centerY = radius - 5;
        // Counts of three or more characters get a circle one pixel wider to fit "99+".
        if (mCount.length() <= 2) {
            // Draw badge circle.
            canvas.drawCircle(centerX, centerY, (int) (radius + 5.5), mBadgePaint);
        } else {
            canvas.drawCircle(centerX, centerY, (int) (radius + 6.5), mBadgePaint);
        }

        // Draw badge count text inside the circle.
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        // Height is measured on the real count text even when "99+" is drawn. Adding half of it to
        // centerY sets the baseline so the text sits roughly centred on the circle.
        float textHeight = mTxtRect.bottom - mTxtRect.top;
        float textY = centerY + (textHeight / 2.0f);
        if (mCount.length() > 2) {
            canvas.drawText("99+", centerX, textY, mTextPaint);
        } else {
            canvas.drawText(mCount, centerX, textY, mTextPaint);
        }
    }

    /**
     * Alpha and colour filters are ignored, so fading or tinting this drawable has no effect.
     */
    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public void setCount(String count) {
        mCount = count;
        // Only a count equal to "0" hides the badge; "00" or an empty string still draws the
        // circle. The count must be non-null, since it is dereferenced here.
        mWillDraw = !count.equalsIgnoreCase("0");
        invalidateSelf();
    }
}
