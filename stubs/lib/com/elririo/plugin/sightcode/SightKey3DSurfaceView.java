// Stand-in for the sightcode plugin's SightKey3DSurfaceView (an OpenGL renderer, not rebuilt): a plain View
// that keeps its parameters, checks that its textures can be read, calls its listeners as the renderer
// would, and draws one solid shape in a colour taken from the seed.
package com.elririo.plugin.sightcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.elririo.plugin.sightcode.opengl3dshape.RenderListener;

import java.io.IOException;
import java.io.InputStream;

/** The ticket's animated key, reduced to a coloured disc. */
public class SightKey3DSurfaceView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SightKeyListener sightKeyListener;
    private RenderListener renderListener;
    private SightcodeParams params;
    private int seed;
    private long ticketId;
    private long startMillis;
    private boolean released;

    public SightKey3DSurfaceView(Context context) {
        super(context);
    }

    public SightKey3DSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context, int seed, long ticketId, SightKeyListener sightKeyListener,
            RenderListener renderListener, SightcodeParams params) {
        this.seed = seed;
        this.ticketId = ticketId;
        this.sightKeyListener = sightKeyListener;
        this.renderListener = renderListener;
        this.params = params;
        this.startMillis = SystemClock.elapsedRealtime();
        this.released = false;
        paint.setColor(Color.HSVToColor(new float[] {seed % 360, 0.8f, 0.9f}));
        reloadTextures();
    }

    /** Seconds since init. */
    public double getElapsedSeconds() {
        return (SystemClock.elapsedRealtime() - startMillis) / 1000.0;
    }

    /** Reads the seed's preview and skybox faces, then reports the result and the first frame. */
    public void reloadTextures() {
        handler.removeCallbacksAndMessages(null);
        if (renderListener != null) {
            renderListener.onRenderStarted();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released || sightKeyListener == null) {
                    return;
                }
                if (!texturesReadable()) {
                    sightKeyListener.onResourcesLoadFailed();
                    return;
                }
                sightKeyListener.onResourcesLoaded();
                invalidate();
                if (renderListener != null) {
                    renderListener.onFrameRendered();
                }
            }
        });
    }

    private boolean texturesReadable() {
        if (params == null || params.getPreviewIds() == null || params.getPreviewIds().length == 0
                || params.getSkyboxTextureIds() == null || params.getSkyboxTextureIds().length == 0) {
            return false;
        }
        int index = seed & Integer.MAX_VALUE;
        int[] faces = params.getSkyboxTextureIds()[index % params.getSkyboxTextureIds().length];
        if (!readable(params.getPreviewIds()[index % params.getPreviewIds().length]) || faces.length != 6) {
            return false;
        }
        for (int face : faces) {
            if (!readable(face)) {
                return false;
            }
        }
        return true;
    }

    private boolean readable(int rawId) {
        try {
            InputStream in = getResources().openRawResource(rawId);
            in.close();
            return true;
        } catch (Resources.NotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    /** Stops rendering; no listener is called afterwards. */
    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!released && params != null) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 3f, paint);
        }
    }

    /** Leaving the window loses the surface, as a GL surface would. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        if (!released && renderListener != null) {
            renderListener.onSurfaceLost();
        }
    }
}
