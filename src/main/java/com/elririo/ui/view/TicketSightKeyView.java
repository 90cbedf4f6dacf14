/*
 * Custom ticket view that hosts a 3D sightkey surface, a digital countdown timer, a loading
 * spinner and an offline view. Construction derives a per-ticket random value from the ticket id,
 * inflates the layout into this view and initializes the surface. When online, the surface stays
 * hidden behind the spinner and a CountdownHandler is started; when offline, the offline state is
 * shown instead. Render and resource callbacks reveal the surface or hide the spinner, and a lost
 * surface is rebuilt in place on the next attach to a window.
 */
package com.elririo.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elririo.plugin.sightcode.FontLoader;
import com.elririo.plugin.sightcode.SightKey3DSurfaceView;
import com.elririo.plugin.sightcode.SightKeyListener;
import com.elririo.plugin.sightcode.SightcodeParams;
import com.elririo.plugin.sightcode.TicketBaseView;
import com.elririo.plugin.sightcode.opengl3dshape.RenderListener;
import com.elririo.ui.DimensionResources;
import com.elririo.ui.LayoutIds;
import com.elririo.ui.RawResources;
import com.elririo.ui.ViewIds;
import com.elririo.utils.RandomUtils;
import com.elririo.utils.WalletTicketsModel;
import com.elririo.utils.settings.AppStateManager;

/**
 * Custom view to display sightkey for actual ticket sightcode
 */
public class TicketSightKeyView extends TicketBaseView implements SightKeyListener, RenderListener {
    /**
     * Default preview resources handed to SightcodeParams by the two-argument constructor.
     */
    public static int [] previewIds = {RawResources.d1, RawResources.d2,
                                RawResources.d3, RawResources.d4, RawResources.d5};

    /**
     * Default skybox sets for the same params: five sets, each listing six cube faces in +x, -x,
     * +y, -y, +z, -z order.
     */
    public static int [][] skyboxTextureIds = {
            {RawResources.uffizi_gallery_positive_x, RawResources.uffizi_gallery_negative_x, RawResources.uffizi_gallery_positive_y,
                    RawResources.uffizi_gallery_negative_y, RawResources.uffizi_gallery_positive_z, RawResources.uffizi_gallery_negative_z},
            {RawResources.lava_positive_x, RawResources.lava_negative_x, RawResources.lava_positive_y, RawResources.lava_negative_y,
                    RawResources.lava_positive_z, RawResources.lava_negative_z},
            {RawResources.night_positive_x, RawResources.night_negative_x, RawResources.night_positive_y, RawResources.night_negative_y,
                    RawResources.night_positive_z, RawResources.night_negative_z},
            {RawResources.terrain_positive_x, RawResources.terrain_negative_x, RawResources.terrain_positive_y, RawResources.terrain_negative_y,
                    RawResources.terrain_positive_z, RawResources.terrain_negative_z},
            {RawResources.waterscape_positive_x, RawResources.waterscape_negative_x, RawResources.waterscape_positive_y, RawResources.waterscape_negative_y,
                    RawResources.waterscape_positive_z, RawResources.waterscape_negative_z},
    };

    private ProgressBar loadingSpinner;
    /**
     * Countdown state that CountdownHandler both reads and writes; -1 guarantees the first tick
     * redraws the timer, because the remaining seconds are never negative.
     */
    long lastRemainingSeconds = -1;
    double lastSyncTime = 0;

    private long ticketId;
    /**
     * Package-private so CountdownHandler can reach the surface, timer and root; surfaceView is
     * replaced by reinitSurfaceView and becomes null after release.
     */
    SightKey3DSurfaceView surfaceView;
    TextView timerText;
    View rootView;

    private SightcodeParams surfaceConfig;

    /**
     * Set by onSurfaceLost and consumed by onAttachedToWindow.
     */
    private boolean reinitPending;
    /**
     * Drawn once per view and reused when the surface is rebuilt, so the new surface gets the same
     * seed, ticket id and config.
     */
    private int randomSeed;

    public TicketSightKeyView(Context context, String ticketId) {
        super(context, ticketId);
        surfaceConfig = new SightcodeParams(previewIds, skyboxTextureIds);
        initViews();
    }

    /**
     * Lets the caller supply custom preview and skybox resources instead of the static defaults.
     */
    public TicketSightKeyView(Context context, String ticketId, SightcodeParams sightcodeParams) {
        super(context, ticketId);
        surfaceConfig = sightcodeParams;
        initViews();
    }

    /**
     * Initialize views
     */
    private void initViews() {
        reinitPending = false;

        // ticketIdText from the base class must be a decimal long, or parseLong throws
        // NumberFormatException.
        ticketId = Long.parseLong(ticketIdText);
        WalletTicketsModel walletTicketsModel = WalletTicketsModel.getInstance();
        walletTicketsModel.refresh();
        // RandomUtils is seeded from the ticket id immediately before randomSeed is drawn.
        RandomUtils.setSeed(RandomUtils.toSeed(ticketId));

        randomSeed = RandomUtils.nextInt(0, Integer.MAX_VALUE);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // rootView and this are the same object.
        rootView = inflater.inflate(LayoutIds.wallet_tickets_3d_sightkey , this);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.setLayoutParams(layoutParams);

        timerText = (TextView) rootView.findViewById(ViewIds.timer_text);
        Typeface typeFace = FontLoader.load(context, RawResources.ds_digi);
        timerText.setTypeface(typeFace);

        loadingSpinner = (ProgressBar) rootView.findViewById(ViewIds.ticket_3d_loading);

        android.util.Log.d("OpenGL", "init 3d sight key view");

        surfaceView = (SightKey3DSurfaceView) rootView.findViewById(ViewIds.tickets_3d_sightkey);
        surfaceView.init(context, randomSeed, ticketId, this, this, surfaceConfig);

        // Offline, showOfflineState releases the surface and no countdown handler is created;
        // online, the surface stays INVISIBLE until onFrameRendered.
        if(!AppStateManager.getInstance().isNetworkConnected()) {
            showOfflineState();
        } else {
            surfaceView.setVerticalScrollBarEnabled(false);
            surfaceView.setHorizontalScrollBarEnabled(false);
            surfaceView.setFocusable(false);
            surfaceView.setClickable(true);
            surfaceView.setVisibility(View.INVISIBLE);

            countdownHandler = new CountdownHandler(this);
            startCountdown();
        }

    }

    private void reinitSurfaceView() {
        android.util.Log.d("OpenGL", "reinitSurfaceView");
        // Builds a replacement surface with the same seed, ticket id, listeners and config, and
        // loads its textures up front.
        final SightKey3DSurfaceView newSurfaceView = new SightKey3DSurfaceView(this.getContext());
        newSurfaceView.init(context, randomSeed, ticketId, this, this, surfaceConfig);
        newSurfaceView.reloadTextures();
        newSurfaceView.setVerticalScrollBarEnabled(false);
        newSurfaceView.setHorizontalScrollBarEnabled(false);
        newSurfaceView.setFocusable(false);
        newSurfaceView.setClickable(true);

        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();

        ViewGroup containerView = (ViewGroup)rootView;
        // The new surface is inserted at the old one's child index with the old layout params, so
        // its place in the layout is unchanged.
        final int currentSurfaceViewPosition = containerView.indexOfChild(surfaceView);

        containerView.removeViewAt(currentSurfaceViewPosition);
        containerView.addView(newSurfaceView, currentSurfaceViewPosition, params);
        surfaceView = newSurfaceView;

        surfaceView.setVisibility(View.INVISIBLE);
        // 0x00FFFFFF has zero alpha, so the background is fully transparent; the surface stays
        // hidden until onFrameRendered.
        surfaceView.setBackgroundColor(0x00FFFFFF);
    }

    // keep the surface view hidden until a 3d frame is rendered
    @Override
    public void onRenderStarted() {
        surfaceView.setBackgroundColor(0x00FFFFFF);
        surfaceView.setVisibility(View.INVISIBLE);
    }


    @Override
    public void setLargeOfflineText(boolean large) {
        TextView offlineView = (TextView) findViewById(ViewIds.offline_view);
        if (offlineView != null) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching getDimension, which returns pixels.
            offlineView.setTextSize(0, getResources().getDimension(large ? DimensionResources.big_offline_text_size : DimensionResources.small_offline_text_size));
        }
    }


    // this is done for seamless view switch, once the 3d frame is rendered, we could make the surface view appear
    @Override public void onFrameRendered() {
        surfaceView.setBackgroundColor(0x00FFFFFF);
        surfaceView.setVisibility(View.VISIBLE);
    }

    @Override
    public void release() {
        // Releases the surface, detaches it and drops the reference before the base release.
        // setOnClickListener and the render callbacks use surfaceView and need it non-null, so
        // they must not run afterwards.
        surfaceView.release();
        removeView(surfaceView);
        surfaceView = null;
        super.release();
    }

    // when 3d resources are loaded, hide the loading spinner
    @Override public void onResourcesLoaded() {
        loadingSpinner.setVisibility(View.GONE);
    }

    // if there is anything wrong with 3d resources, just show an alert and take the client back
    @Override public void onResourcesLoadFailed() {
        loadingSpinner.setVisibility(View.GONE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Not cancelable, so Back is the only way out; it dismisses the dialog and finishes the
        // activity when the context is one.
        builder.setTitle("Sorry, Sample app encountered an issue to display the ticket.")
               .setCancelable(false)
               .setNegativeButton("Back", new FinishActivityClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void stopCountdown() {
    }

    /**
     * Releases the 3d surface and shows the offline view
     */
    @Override
    protected void showOfflineState() {
        super.showOfflineState();

        // The surface is released but stays in the layout; the null check covers calls made after
        // release.
        if (surfaceView != null) {
            surfaceView.release();
        }

        View offlineView = findViewById(ViewIds.offline_view);
        if (offlineView != null) {
            offlineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        android.util.Log.d("OpenGL", "onAttachedToWindow");
        // A surface lost earlier is rebuilt here, before the base attach logic runs, and the flag
        // is cleared so the rebuild happens only once.
        if(reinitPending) {
            reinitSurfaceView();
            reinitPending = false;
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Keeps the container square and centered, e.g. a 1080 by 1500 spec gives a 1080 by 1080
        // container.
        final int wrapSize = Math.min(widthSize, heightSize);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(wrapSize, wrapSize);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.findViewById(ViewIds.container).setLayoutParams(layoutParams);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSurfaceLost() {
        // Only flags the loss; the surface is rebuilt on the next onAttachedToWindow, not
        // immediately.
        reinitPending = true;
    }


    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Click listeners set on this view go to the surface instead, so taps on the 3D key reach
        // them.
        surfaceView.setOnClickListener(listener);
    }
}
