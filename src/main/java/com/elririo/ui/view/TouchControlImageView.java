/*
 * Keeps one Matrix as the only record of the transform, with scale and fitScale tracked beside it.
 * A new drawable or view size refits the image through resetZoom. Pinches go through the scale
 * detector and single-finger drags pan, and each step ends in keepInBounds. The delegate hears
 * every scale step, and canScrollHorizontally exposes the remaining pan room to parents.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Image view that the user can pinch-zoom and pan. The image starts fitted and centered; a pinch
 * reports to the zoom delegate, and a pinch that ends below the fitted size snaps back unless the
 * delegate takes it. While zoomed it reports whether it can still pan, so a pager leaves the drag
 * to it.
 */
public class TouchControlImageView extends ContentImageView {

    /** Current scale of the image (fitScale when fitted). */
    public float scale = 1.0f;
    /**
     * Scale at which the whole image just fits; the pinch limits are multiples of it. It stays 1
     * until a drawable and a measured size exist.
     */
    private float fitScale = 1.0f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private GridScrollListener zoomDelegate;
    private ZoomMode zoomMode = ZoomMode.ZOOM_IN;
    private boolean touchEnabled = true;
    private boolean panning;
    /**
     * True once the current gesture has pinched. It is cleared on down and at the end, so only
     * gestures that pinched reach the delegate.
     */
    private boolean scaled;
    private float lastX, lastY;

    public TouchControlImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Clamps to half to four times the fitted scale. Example: fitScale 0.5, scale 1.8
                // and factor 1.25 give 2.25, clamped to 2.0.
                float target = Math.max(fitScale * 0.5f, Math.min(scale * factor, fitScale * 4f));
                // Recomputed from the clamped target so the matrix and scale agree; here 2.0 /
                // 1.8, about 1.11.
                factor = target / scale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                scale = target;
                // Judged from the applied factor, so a step fully absorbed by a limit (factor 1)
                // counts as zoom in.
                zoomMode = factor < 1f ? ZoomMode.ZOOM_OUT : ZoomMode.ZOOM_IN;
                scaled = true;
                keepInBounds();
                if (zoomDelegate != null) {
                    zoomDelegate.onZoomChanged(scale, fitScale);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    /** Fits the image into the view again, centered. */
    public void resetZoom() {
        Drawable d = getDrawable();
        setScaleType(ScaleType.MATRIX);
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 1080x1920 view and a 2000x1000 image give min(0.54, 1.92) = 0.54.
        fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        scale = fitScale;
        matrix.setScale(fitScale, fitScale);
        // Centres the 1080x540 result, shifting it by 0 horizontally and (1920 - 540) / 2 = 690
        // vertically.
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fitScale) / 2f,
                (getHeight() - d.getIntrinsicHeight() * fitScale) / 2f);
        setImageMatrix(matrix);
    }

    private RectF imageBounds() {
        Drawable d = getDrawable();
        RectF rect = new RectF(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /** Centers the image on an axis where it is smaller than the view, else keeps the view covered. */
    private void keepInBounds() {
        RectF r = imageBounds();
        // When the image is wider than the view, at most one term is non-zero. Example: view width
        // 1000 and image from 50 to 1550 give dx = -50, closing the left gap.
        float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2f - r.left
                : Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
        float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2f - r.top
                : Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            lastY = event.getY();
            scaled = false;
            break;
        case MotionEvent.ACTION_MOVE:
            if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && scale > fitScale) {
                panning = true;
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                keepInBounds();
            }
            // Tracked on every move, even without panning, so a pan that follows a pinch starts
            // without a jump.
            lastX = event.getX();
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            panning = false;
            if (scaled) {
                // The delegate gets the live matrix and may claim the result; if it does not, a
                // zoom below the fitted scale is undone.
                boolean taken = zoomDelegate != null && zoomDelegate.onZoomAction(matrix, fitScale, zoomMode);
                if (!taken && scale < fitScale) {
                    resetZoom();
                }
            }
            scaled = false;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            // Continues from the finger still down: pointer 1 if pointer 0 lifted, else pointer 0,
            // so the next move does not jump.
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(remaining);
            lastY = event.getY(remaining);
            break;
        default:
            break;
        }
        return true;
    }

    /** True while the zoomed image extends past the right edge. */
    public boolean canScrollForward() {
        // Up to one pixel of overhang is ignored, which absorbs float rounding.
        return scale > fitScale && imageBounds().right > getWidth() + 1;
    }

    /** True while the zoomed image extends past the left edge. */
    public boolean canScrollBackward() {
        return scale > fitScale && imageBounds().left < -1;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // A positive direction is toward the right edge; a parent such as a pager asks this before
        // taking a horizontal drag.
        return direction > 0 ? canScrollForward() : canScrollBackward();
    }

    public boolean isPanning() {
        return panning;
    }

    public void setOnTouchListenerEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setZoomOutActionDelegate(GridScrollListener delegate) {
        zoomDelegate = delegate;
    }
}
