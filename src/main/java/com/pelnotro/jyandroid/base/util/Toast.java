package com.pelnotro.jyandroid.base.util;

/** A ToastMessage under the other name its callers use. */
public class Toast extends ToastMessage {

    public Toast(String text, ToastView.ToastType type) {
        super(text, type);
    }
}
