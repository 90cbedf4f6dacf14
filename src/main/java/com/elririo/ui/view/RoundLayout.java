/*
 * A frame layout that fakes rounded corners by painting, over its children, the four corner areas
 * outside a quarter-ellipse in a fill color. It can also stroke a rounded rectangle along its
 * edge. Radii, colors and stroke width are read from XML attributes once, in init. The stroke
 * paint is created only for a positive stroke width, and draw checks the same width before using
 * it.
 */
package com.elririo.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.elririo.ui.StyleableResources;

public class RoundLayout extends FrameLayout {
    /**
     * Corner radii in pixels. The default of 3 applies when no attribute sets them.
     */
    private int roundWidth = 3;
    private int roundHeight = 3;
    /**
     * Color 0 is fully transparent, so the corner masks stay invisible until a fill color is set.
     */
    private int fillColor = 0;
    private int strokeWidth = 0;
    private int strokeColor = 0;
    private Paint fillPaint;
    private Paint strokePaint;

    public RoundLayout(Context context) {
        this(context, null);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.RoundLayout);
            // Reads attributes by index 0 to 4 of the styleable array, in the order roundWidth,
            // roundHeight, fillColor, strokeWidth, strokeColor, so the array must list them in
            // that order.
            roundWidth = a.getDimensionPixelSize(0, roundWidth);
            roundHeight = a.getDimensionPixelSize(1, roundHeight);
            fillColor = a.getColor(2, fillColor);
            strokeWidth = a.getDimensionPixelSize(3, strokeWidth);
            strokeColor =  a.getColor(4, strokeColor);
            a.recycle();
        }

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);

        if (strokeWidth > 0) {
            strokePaint = new Paint();
            strokePaint.setColor(strokeColor);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setAntiAlias(true);
            strokePaint.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * Goes from (0, roundHeight) up to the corner, right to (roundWidth, 0), then back along the
     * oval's top-left quarter to the start. With radii of 3 the oval spans 0 to 6, and the filled
     * shape is the sliver between the square corner and the arc.
     */
    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        // start point
        path.moveTo(0, roundHeight);
        // line 0
        path.lineTo(0, 0);
        // line 1
        path.lineTo(roundWidth, 0);
        // arc 0
        path.arcTo(new RectF(0, 0, roundWidth * 2, roundHeight * 2), -90f, -90f);
        path.close();

        canvas.drawPath(path, fillPaint);
    }

    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        // start point
        path.moveTo(0, getHeight() - roundHeight);
        // line 0
        path.lineTo(0, getHeight());
        // line 1
        path.lineTo(0 + roundWidth, getHeight());
        // arc 0
        path.arcTo(new RectF(0, getHeight() - roundHeight * 2, roundWidth * 2 + 0, getHeight()), 90f, 90f);
        path.close();

        canvas.drawPath(path, fillPaint);
    }

    /**
     * The arc starts at angle 0, at (width, height - roundHeight) where the second line ends, and
     * sweeps 90 degrees to the bottom point (width - roundWidth, height). This closes the mask
     * over the bottom-right corner.
     */
    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        // start point
        path.moveTo(getWidth() - roundWidth, getHeight());
        // line 0
        path.lineTo(getWidth(), getHeight());
        // line 1
        path.lineTo(getWidth(), getHeight() - roundHeight);
        // arc 0
        path.arcTo(new RectF(getWidth() - roundWidth * 2, getHeight() - roundHeight * 2, getWidth(), getHeight()), 0f, 90f);
        path.close();

        canvas.drawPath(path, fillPaint);
    }

    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        // start point
        path.moveTo(getWidth(), roundHeight);
        // line 0
        path.lineTo(getWidth(), 0);
        // line 1
        path.lineTo(getWidth() - roundWidth, 0);
        // arc 0
        path.arcTo(new RectF(getWidth() - roundWidth * 2, 0, getWidth(), 0 + roundHeight * 2), -90f, 90f);
        path.close();

        canvas.drawPath(path, fillPaint);
    }

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn inside super.draw, so the corner masks painted after it cover them.
        // Overriding draw rather than onDraw also runs when the layout has no background.
        super.draw(canvas);

        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);

        if (strokeWidth > 0) {
            // A stroke is centered on the path, so only the inner half of strokeWidth falls inside
            // the view's bounds.
            canvas.drawRoundRect(new RectF(0,0, getWidth(), getHeight()), roundWidth, roundHeight, strokePaint);
        }
    }

    /**
     * Vertical corner radius in pixels, used by the corner masks and the stroke.
     */
    public void setRoundHeight(int roundHeight) {
        this.roundHeight = roundHeight;
    }

    public void setRoundWidth(int roundWidth) {
        this.roundWidth = roundWidth;
    }
}
