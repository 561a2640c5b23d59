package app.overlay2;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import ui.overlay.ApiError;
import ui.overlay.OverlayView;

import ball.BallController;

import com.pelnotro.jyandroid.ForegroundService.MainService;
import com.pelnotro.jyandroid.ForegroundService.ServerApi;
import com.pelnotro.jyandroid.ForegroundService.ServerApi2;
import com.pelnotro.jyandroid.ForegroundService.UI.FloatingBallView;
import com.pelnotro.jyandroid.ForegroundService.UI.PointerConfig;
import com.pelnotro.jyandroid.ForegroundService.UI.RootFloatingPanelView;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;
import com.pelnotro.jyandroid.base.util.ToastMessage;
import com.pelnotro.jyandroid.base.util.ToastView;

import zenvivio.ZenviVio;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import settings.AppSettings;
import logging.Logger;

import overlay.Defaults;

import mode.WorkMode;

import org.json.JSONObject;

import panel.PanelController;

import window.WindowHost;

import com.google.gson.Gson;

import editor.EditorBase;

import touch.TouchCallback;

/**
 * Owns every overlay window the app shows. Windows added through attachOverlay are tracked in
 * overlayViews; the ball and panel go through windowHost instead and are tracked only by their own
 * fields.
 */
public class OverlayManager {
    public final Context context;
    public final WindowManager windowManager;
    public HashSet<OverlayView> overlayViews;
    public FloatingBallView ballView;
    public RootFloatingPanelView panelView;
    public ZenviVio scriptSession;
    public ToastView toastView = null;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public BallController ballController;
    public PanelController panelController;
    public WindowHost windowHost = Defaults.windowHost;

    public OverlayView overlayView;
    public Handler overlayHandler;

    public static OverlayManager instance;

    public View emptyView = null;

    static public OverlayManager getInstance() {
        return instance;
    }

    /**
     * The static instance always points at the most recently constructed manager, so building a
     * second one redirects every getInstance caller.
     */
    public OverlayManager(Context ctx) {
        instance = this;
        this.context = ctx;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        overlayViews = new HashSet<>();
    }

    /**
     * No focus or touch flags are set here, so windows built on these defaults are focusable and
     * touchable.
     */
    public static int getDefaultFlags() {
        int flags = 0;
        flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        return flags;
    }

    public synchronized void releasePanelController() {
        if (panelController == null) {
            return;
        }
        panelController.stop();
        panelController = null;
    }

    public synchronized void releaseScriptSession() {
        if (scriptSession == null) {
            return;
        }
        scriptSession.close();
        scriptSession = null;
    }

    public void addOverlayCentered(OverlayView overlay, int x, int y, int width, int height, int gravity) {
        int flags = getDefaultFlags();
        flags = flags & (~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        addOverlayWithGravity(overlay, x,y,width,height,gravity, flags);
    }

    /**
     * The layout-in-screen and no-limits flags are still added later by addOverlayWithGravity.
     */
    public void addOverlayTopLeft(OverlayView overlay, int x, int y, int width, int height, int gravity) {
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        addOverlayWithGravity(overlay, x,y,width,height,gravity, flags);
    }

    public void addOverlayWithGravity(OverlayView overlay, int x, int y, int width, int height, int gravity, int flags) {
        // TYPE_APPLICATION_OVERLAY windows need the draw-over-other-apps permission, or addView
        // throws.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width,height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                flags,
                PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        params.x = x;
        params.y = y;
        // These two flags are always forced on, whatever flags the caller passed.
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        addOverlayWithParams(overlay, params);
    }

    public void addOverlayWithParams(OverlayView overlay, WindowManager.LayoutParams params) {
        attachOverlay(overlay, params);
    }

    /**
     * A null overlay or params is silently ignored. The ADJUSTED and SECURE window modes are
     * exclusive, so an adjusted window never gets FLAG_SECURE here.
     */
    public final void attachOverlay(OverlayView overlay, WindowManager.LayoutParams params) {
        if (overlay == null || params == null) {
            return;
        }

        if (AppSettings.getInstance().getWindowMode() == AppSettings.WindowMode.ADJUSTED) {
            WindowParamsAdjuster.adjust(params);
        } else {
            if (AppSettings.getInstance().getWindowMode() == AppSettings.WindowMode.SECURE) {
                params.flags |= WindowManager.LayoutParams.FLAG_SECURE;
            }
        }

        // The window is added before it is tracked, so if addView throws, the overlay never enters
        // overlayViews.
        windowManager.addView(overlay, params);
        overlayViews.add(overlay);
        overlay.setLayoutParams(params);
        overlay.setWindowManager(windowManager);
        if (this.overlayView != null) {
            // re-add the registered overlay so it stays above the newly added window
            Runnable fn = new Runnable() {
                @Override
                public void run() {
                    WindowManager.LayoutParams params = overlayView.windowParams;
                    windowManager.removeView(overlayView);
                    windowManager.addView(overlayView, params);
                }
            };

            // When a handler was registered, the re-stacking runs later on that handler's thread.
            // Without one, it runs synchronously on the caller's thread.
            if (overlayHandler != null) {
                overlayHandler.post(fn);
            } else {
                fn.run();
            }

        }
    }

    /**
     * This clears every pending callback on mainHandler, including the auto-hide timer from
     * showToast.
     */
    public synchronized void hideToast(boolean anim) {
        mainHandler.removeCallbacksAndMessages(null);
        if (toastView == null) {
            return;
        }

        if (!anim) {
            // If the toast is not yet attached, removal is deferred to its message queue. The
            // identity check keeps a newer toast from being cleared.
            if (!toastView.isAttachedToWindow()) {
                ToastView detached = toastView;
                detached.post(new Runnable() {
                    @Override
                    public void run() {
                        detachOverlayFrom(OverlayManager.this, detached);
                        if (OverlayManager.this.toastView == detached) {
                            OverlayManager.this.toastView = null;
                        }
                    }
                });
                return;
            }
            detachOverlayFrom(this, toastView);
            toastView = null;
            return;
        }
        // The fade takes 500 ms. Removal happens only in onAnimationEnd, so until then the toast
        // stays tracked and toastView stays set. The end removes only the toast that faded.
        final ToastView fading = toastView;
        toastView.animate().alpha(0.0f).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!fading.isAttachedToWindow()) {
                    return;
                }
                fading.setVisibility(View.GONE);
                detachOverlayFrom(OverlayManager.this, fading);
                if (toastView == fading) {
                    toastView = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public static void detachOverlayFrom(OverlayManager manager, OverlayView detached) {
        manager.detachView(detached);
    }

    /**
     * WindowManager.removeView throws IllegalArgumentException for a view that is not attached.
     * Clearing params and window manager afterwards marks the overlay as detached.
     */
    public final void detachView(OverlayView detached) {
        windowManager.removeView(detached);
        overlayViews.remove(detached);
        detached.setLayoutParams(null);
        detached.setWindowManager(null);
    }

    /**
     * The handler given here is the one used to post the re-stacking of this overlay after every
     * attachOverlay.
     */
    public void setOverlayView(OverlayView v, Handler h) {
        this.overlayView = v;
        this.overlayHandler = h;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }

    public Size getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the app display area, which can exclude system decorations, so this
        // may be smaller than the physical screen.
        windowManager.getDefaultDisplay().getMetrics(dm);
        return new Size(dm.widthPixels, dm.heightPixels);
    }

    public synchronized void hideBall() {
        if (ballView == null) {
            return;
        }
        windowHost.removeView(ballView);
        ballView = null;
    }

    public synchronized boolean isBallShown() {
        return ballView != null;
    }

    /**
     * Only one panel exists at a time, because any previous one is removed first.
     */
    public synchronized void showPanel() {
        if (panelView != null) {
            hidePanel();
        }

        panelView = (RootFloatingPanelView) ((LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(ResourceIds.layout.RootFloatingPanelLayout, null);

        int ballAreaEdge = AppUtil.ScreenUtil.dpToPx(50);
        // The width is one 50 dp cell per child. For example, 4 children at density 2 give 4 × 100
        // = 400 px.
        final int panelWidth = panelView.getComponentsParentView().getChildCount() * ballAreaEdge;
        final int panelHeight = AppUtil.ScreenUtil.dpToPx(70);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = panelWidth;
        params.height = panelHeight;
        params.x = 0;
        // This offset is in raw pixels, not dp.
        params.y = 50;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        windowHost.addView(panelView, params);
        panelView.setDraggable(true);
    }

    synchronized public void startBallController() {
        if (ballController != null) {
            return;
        }
        ballController = new BallController(0);
        ballController.start();
    }

    /**
     * This is idempotent. Any floating panel is removed before the controller starts.
     */
    synchronized public void startPanelController() {
        if (panelController != null) {
            return;
        }
        hidePanel();
        panelController = new PanelController(0);
        panelController.start();
    }

    synchronized public void startMainService() {
        MainService.getInstance();
    }

    synchronized public void onResume() {
    }

    synchronized public void startScriptSession() {
        if (scriptSession != null) {
            return;
        }
        if (AppUtil.getWorkMode() == WorkMode.WangzuoMode) {
            PointerConfig.getInstance().hide();
        }
        scriptSession = new ZenviVio();
        // The session is released right after the upload starts, not when it finishes. The
        // callbacks below therefore must not touch scriptSession.
        scriptSession.setListener(new ZenviVio.KeymapListener() {
            @Override
            public void onSave(EditorBase editor, JSONObject jsonData, String name, int count) {
                // The same JSON is parsed twice. frames is what gets uploaded, and data becomes
                // the extras of the local user detail.
                Map<String, Object> frames = new Gson().fromJson(jsonData.toString(), HashMap.class);
                Map<String, Object> data = new Gson().fromJson(jsonData.toString(), HashMap.class);
                try {
                    HashMap<String, Object> extra = new HashMap<>();
                    extra.put("name", name);
                    extra.put("componentCount", count);
                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.keymapSaving), 5000L, ToastView.ToastType.DEFAULT).show();
                    // A remote keymap updates its existing id. Anything else is posted as a new
                    // item.
                    if (scriptSession.getKeymapInfo() != null && scriptSession.getKeymapInfo().item != null) {
                        ServerApi.Item item = ServerApi2.getInstance().getCurrentKeymap().item;
                        item.extras = extra;
                        ServerApi.ItemDetail keymapDetail = new ServerApi.ItemDetail(0);
                        keymapDetail.extras = data;
                        keymapDetail.item = item;
                        // The local current keymap is replaced before the upload result is known.
                        ServerApi2.getInstance().setCurrentKeymap(keymapDetail);

                        // The id is read here, before releaseScriptSession nulls scriptSession.
                        long updateId = scriptSession.getKeymapInfo().item.itemId;
                        MainService.getInstance().getChannelHolder().updateItem(updateId, frames, extra, null, new ServerApi.CompletionCallback() {
                            @Override
                            public void onResult(ApiError e) {
                                if (e != null) {
                                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.keymapUploadFailed) + e, ToastView.ToastType.DANGER).show();
                                    return;
                                }
                                MainService.getInstance().getChannelHolder().getItem(updateId, new ServerApi.ItemDetailCallback() {
                                    @Override
                                    public void onResult(ApiError e, ServerApi.ItemDetail itemDetail) {
                                        if (e != null) {
                                            new ToastMessage(AppUtil.getString(ResourceIds.StringIds.keymapFetchFailed) + e, ToastView.ToastType.WARNING).show();
                                            return;
                                        }

                                        new ToastMessage(AppUtil.getString(ResourceIds.StringIds.keymapSaved), ToastView.ToastType.SUCCESS).show();
                                    }
                                });
                            }
                        });
                    } else {
                        MainService.getInstance().getChannelHolder().postForCount(frames, extra, MainService.instance.getPackage(), true, new ServerApi.CountCallback() {

                            @Override
                            public void onResult(ApiError e, long count) {
                                if (e != null) {
                                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.keymapUploadFailed) + e, ToastView.ToastType.DANGER).show();
                                    return;
                                }
                                // The value returned by postForCount is used as the id of the new
                                // item to fetch.
                                MainService.getInstance().getChannelHolder().getItem(count, new ServerApi.ItemDetailCallback() {
                                    @Override
                                    public void onResult(ApiError e, ServerApi.ItemDetail itemDetail) {
                                        if (e != null) {
                                            new ToastMessage(AppUtil.getString(ResourceIds.StringIds.keymapFetchFailed) + e, ToastView.ToastType.WARNING).show();
                                            return;
                                        }
                                        ServerApi2.getInstance().setCurrentKeymap(itemDetail);
                                        new ToastMessage(AppUtil.getString(ResourceIds.StringIds.keymapSaved), ToastView.ToastType.SUCCESS).show();
                                    }
                                });
                            }
                        });
                    }
                    OverlayManager.getInstance().releaseScriptSession();
                } catch (Exception e) {
                    new ToastMessage(AppUtil.getString(ResourceIds.StringIds.keymapSaveFailed), ToastMessage.DEFAULT_DELAY, ToastView.ToastType.DANGER).show();
                    Logger.error("e: " + Log.getStackTraceString(e));
                }
            }

            @Override
            public void onClose(EditorBase editor) {
                OverlayManager.getInstance().releaseScriptSession();
            }
        });
        scriptSession.onShow();
    }

    public void removeOverlay(OverlayView v) {
        if (v == null) {
            return;
        }
        detachView(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    synchronized public void showBall() {
        ballView = (FloatingBallView) ((LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(ResourceIds.layout.FloatingBallLayout, null);

        int width = AppUtil.ScreenUtil.getDisplaySize().getWidth();
        int ballEdge = AppUtil.ScreenUtil.dpToPx(40);
        WindowManager.LayoutParams ballParam = new WindowManager.LayoutParams(ballEdge, ballEdge,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        ballParam.gravity = Gravity.TOP | Gravity.LEFT;
        // This centres the 40 dp ball horizontally. For example, width 1080 at density 3 gives 540
        // − 60 = 480, so the ball spans 480 to 600.
        ballParam.x = (int) (width / 2.f) - AppUtil.ScreenUtil.dpToPx(20);
        ballParam.y = 0;

        windowHost.addView(ballView, ballParam);
        ballView.setDraggable(true);
        ballView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The field is re-read under the lock because hideBall may have run during the 300
                // ms delay.
                synchronized (OverlayManager.this) {
                    FloatingBallView ballView = OverlayManager.this.ballView;
                    if (ballView == null) {
                        return;
                    }
                    ballView.setHalfHidden(true);
                }
            }
        }, 300);
        ballView.setAlpha(AppSettings.getInstance().getBallAlpha());
    }

    @SuppressLint("ClickableViewAccessibility")
    synchronized public void showToast(final String content, long delay, ToastView.ToastType type) {
        // A previous toast is removed at once, without the fade.
        if (toastView != null) {
            hideToast(false);
        }

        toastView = (ToastView) ((LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(ResourceIds.layout.ToastLayout, null, false);

        Size toastSize = ToastView.measureSize(content);

        int width = toastSize.getWidth();
        int height = toastSize.getHeight();

        WindowManager.LayoutParams toastParam = new WindowManager.LayoutParams(width,height,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        toastParam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        toastParam.y = 20;

        // Going through attachOverlay makes the toast honour the window mode and get tracked, so
        // hideToast can remove it with detachView.
        attachOverlay(toastView, toastParam);
        toastView.setToastText(content);
        toastView.setType(type);
        // The toast fades from 0.3 to full opacity over 200 ms.
        toastView.setAlpha(0.3f);
        toastView.animate().alpha(1.0f).setDuration(200).setListener(null);

        // bind listener
        toastView.setOnTouchCallback(new TouchCallback() {
            @Override
            public void onTouch(View v, MotionEvent m) {
                hideToast(true);
            }
        });

        // Only the newest toast's timer survives. delay is in milliseconds.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                OverlayView shownToast = toastView;
                if (shownToast != null) {
                    // The pending touch is cancelled before the fade-out starts.
                    shownToast.cancelTouch();
                    hideToast(true);
                }
            }
        }, delay);

        toastView.setDraggable(false);
    }

    public synchronized void hidePanel() {
        if (panelView == null) {
            return;
        }
        windowHost.removeView(panelView);
        panelView = null;
    }

    synchronized public void stopBallController() {
        if (ballController == null) {
            return;
        }
        ballController.stop();
        ballController = null;
    }
}
