/*
 * Full-screen welcome dialog that either waits out a delay or shows a splash ad, then dismisses
 * itself. show() raises the showing flag and tells DkApp a welcome is up. The exit paths (delay,
 * ad error, timeout, null ad, ad click, skip, ad time over, back key) all call doFinishShow. Only
 * the first of those calls clears the flag and schedules the dismissal. AdManager loads the splash
 * ad, and EventLogger records its show and click events under splashCodeId.
 */
package com.evlerio.reader;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.evlerio.core.sys.Dispatcher;
import com.evlerio.core.ui.BaseDialog;
import com.evlerio.core.ui.UiDelays;
import com.evlerio.res.Resources;
import com.evlerio.reader.analytics.EventLogger;
import com.evlerio.reader.domain.ad.AdManager;

import java.util.concurrent.TimeUnit;

public class WelcomeDialog extends BaseDialog {
    private boolean showing;
    /**
     * When true, no ad is requested and the dialog only waits for the UI; it is fixed in the
     * constructor.
     */
    private final boolean timedOnly;
    private final EventLogger eventLogger;

    public WelcomeDialog(Context context, boolean timedOnly) {
        super(context);

        showing = false;
        this.timedOnly = timedOnly;

        setContentView(Resources.LayoutIds.welcome__welcome_view);
        setDimAmount(0);
        setShowStatusBar(false);

        eventLogger = new EventLogger(ReaderEnv.get(), UmengManager.get());
    }

    @Override
    protected void onShow() {
        super.onShow();

        if (timedOnly) {
            final long startTime = System.currentTimeMillis();
            Dispatcher.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the UI is ready when the first delay fires, finish now; otherwise wait
                    // UiDelays.getDelay(2) more and then finish whether or not the UI is ready.
                    if (DkApp.get().isUiReady()) {
                        doFinishShow();
                    } else {
                        Dispatcher.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doFinishShow();
                            }
                        }, UiDelays.getDelay(2));
                    }
                }
            }, DkApp.get().isUiReady() ? 0 : Math.max(0, UiDelays.getDelay(0) - (System.currentTimeMillis() - startTime)));
        } else {
            // Error, timeout and a null ad all end in doFinishShow; errors and null ads first wait
            // UiDelays.getDelay(2).
            AdManager.getInstance().loadSplashAd(new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int code, String message) {
                    Dispatcher.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            doFinishShow();
                        }
                    }, UiDelays.getDelay(2));
                }

                @Override
                public void onTimeout() {
                    doFinishShow();
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    if (ad == null) {
                        Dispatcher.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doFinishShow();
                            }
                        }, UiDelays.getDelay(2));
                        return;
                    }

                    // The welcome content is swapped for the ad's splash view; the cast requires
                    // the dialog's content view to be a FrameLayout.
                    final FrameLayout contentView = (FrameLayout) getContentView();
                    contentView.removeAllViews();
                    contentView.addView(ad.getSplashView());
                    contentView.setBackgroundColor(Color.WHITE);
                    // The free logo layout is attached to contentView after the ad view, so the
                    // FrameLayout draws it over the ad.
                    LayoutInflater.from(getContext())
                            .inflate(Resources.LayoutIds.welcome__welcome_bottom_free_logo,
                                    contentView, true);

                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            // A click ends the welcome and also logs the click under splashCodeId.
                            doFinishShow();
                            eventLogger.logClick(AdManager.splashCodeId);
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            eventLogger.logShow(AdManager.splashCodeId);
                        }

                        @Override
                        public void onAdSkip() {
                            doFinishShow();
                        }

                        @Override
                        public void onAdTimeOver() {
                            doFinishShow();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected boolean onBack() {
        doFinishShow();
        return true;
    }

    /**
     * Synchronized together with the showing check, so when the timer, ad callbacks and back key
     * race, only the first caller clears showing and the rest return early. Dismissal waits for
     * runWhenAppReady. It then runs on whichever comes first: runWhenUiReady or a two-second
     * fallback timer.
     */
    private synchronized void doFinishShow() {
        if (!showing) {
            return;
        }

        showing = false;
        DkApp.get().setShowingWelcome(false);

        DkApp.get().runWhenAppReady(new Runnable() {
            @Override
            public void run() {
                Runnable finishTask = new Runnable() {
                    // Both the UI-ready callback and the two-second timer run this same task;
                    // finished makes sure only the first one calls dismiss.
                    private boolean finished = false;

                    @Override
                    public void run() {
                        if (finished) {
                            return;
                        }

                        finished = true;
                        dismiss();
                    }
                };

                DkApp.get().runWhenUiReady(finishTask);
                Dispatcher.postDelayed(finishTask, TimeUnit.SECONDS.toMillis(2));
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // showing is raised only after super.show(), so a doFinishShow call that lands before this
        // line returns without effect.
        showing = true;
        DkApp.get().setShowingWelcome(true);
    }
}
