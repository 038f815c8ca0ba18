/*
 * Keeps the root view inflated from a layout id so callers can find its children, and lets callers
 * set the window's dim amount and status-bar flag.
 */
package com.evlerio.core.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * Full-screen dialog. Subclasses hook onShow, called each time it is shown, and onBack.
 */
public class BaseDialog extends Dialog {
    private View contentView;

    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_Material_Light_NoActionBar);
    }

    @Override
    public void setContentView(int layoutResId) {
        // The layout is inflated with a null parent so the view can be kept here. contentView
        // stays null if only the View overloads of setContentView are used.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        super.setContentView(contentView);
    }

    public View getContentView() {
        return contentView;
    }

    public void setDimAmount(float amount) {
        getWindow().setDimAmount(amount);
    }

    public void setShowStatusBar(boolean show) {
        if (show) {
            // Clearing FLAG_FULLSCREEN lets the status bar show, and adding it hides the bar.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The hook runs after super.onStart, so the dialog has already started when subclasses
        // react to a show.
        onShow();
    }

    protected void onShow() {
    }

    /**
     * Returns true when back is consumed; otherwise the dialog's own back runs.
     */
    protected boolean onBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!onBack()) {
            super.onBackPressed();
        }
    }
}
