package com.pelnotro.jyandroid.base.util;

import android.os.Handler;
import android.os.Looper;

import app.overlay2.OverlayManager;

/** A toast to show over the game: show() hands it to OverlayManager.showToast on the main thread. */
public class ToastMessage {

    public static final long DEFAULT_DELAY = 2000L;

    public final String text;
    public final long delay;
    public final ToastView.ToastType type;

    public ToastMessage(String text) {
        this(text, DEFAULT_DELAY, ToastView.ToastType.DEFAULT);
    }

    public ToastMessage(String text, ToastView.ToastType type) {
        this(text, DEFAULT_DELAY, type);
    }

    public ToastMessage(String text, long delay, ToastView.ToastType type) {
        this.text = text;
        this.delay = delay;
        this.type = type;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OverlayManager manager = OverlayManager.getInstance();
                if (manager != null) {
                    manager.showToast(text, delay, type);
                }
            }
        });
    }
}
