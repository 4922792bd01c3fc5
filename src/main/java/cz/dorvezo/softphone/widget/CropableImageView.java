package cz.dorvezo.softphone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView the user can pinch-zoom; the zoom is kept between the set minimum and maximum.
 */
public class CropableImageView extends ImageView {
    private final ScaleGestureDetector mScaleDetector;
    private float mZoom = 1f;
    private float mMinZoom = 1f;
    /**
     * Both limits start at 1, so a pinch changes nothing until setMaxZoom raises the maximum.
     */
    private float mMaxZoom = 1f;

    public CropableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The pinch multiplies the zoom, which never leaves the allowed range.
                mZoom = Math.max(mMinZoom, Math.min(mMaxZoom, mZoom * detector.getScaleFactor()));
                // The whole view is scaled, so the zoom centres on the view's pivot, its middle by
                // default.
                setScaleX(mZoom);
                setScaleY(mZoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Returning true claims the first touch, without which the later moves of the pinch would
        // never arrive.
        return true;
    }

    /**
     * A new limit applies from the next pinch; the current zoom is not clamped here.
     */
    public void setMaxZoom(float maxZoom) {
        mMaxZoom = maxZoom;
    }

    public void setMinZoom(float minZoom) {
        mMinZoom = minZoom;
    }
}
