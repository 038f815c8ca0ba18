/*
 * Robolectric tests of app start. Launching the reader activity shows the welcome dialog, which a
 * timer, a splash ad's skip or the back key then dismisses. Other tests cover client settings that
 * depend on the device. Ads are queued per code id with TTAdSdk.getAdManager().putAds. The main
 * looper is advanced by hand, so timers and posted tasks run only inside idle calls.
 */
package com.evlerio.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.evlerio.reader.WelcomeDialog;
import com.evlerio.reader.domain.ad.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * The cast to DkFree gives access to the client's settings methods.
     */
    private final DkFree app = (DkFree) RuntimeEnvironment.getApplication();

    private Dialog startWelcome() {
        // setup runs create, start, resume and visible, so the content is attached and its
        // UI-ready post can run once the looper idles.
        Robolectric.buildActivity(DkReaderActivity.class).setup();
        Dialog welcome = ShadowDialog.getLatestDialog();
        // Failing here means the latest dialog is not a showing WelcomeDialog, so later assertions
        // never act on some other dialog.
        assertTrue(welcome instanceof WelcomeDialog && welcome.isShowing());
        return welcome;
    }

    private static void idle(long millis) {
        // idleFor advances the main looper's clock and runs every task due by then, including
        // delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startShowsThenDismissesWelcome() {
        assertNotNull(AdManager.getInstance());
        Dialog welcome = startWelcome();
        System.out.println("Start: " + app.getClass().getSimpleName() + " opened "
                + app.getTopActivity().getClass().getSimpleName() + "; welcome screen showing");
        // 2000 ms is longer than every UiDelays wait, so the dismissal does not depend on whether
        // the splash request failed or was timed.
        idle(2000);
        assertFalse(welcome.isShowing());
        System.out.println("Start: welcome screen dismissed; the reader activity shows its content");
    }

    @Test
    public void clientSettingsFollowTheDevice() {
        // With the default manufacturer the client has no reading-page ad ids, so the reading slot
        // is off. Once ReaderEnv sees a Xiaomi device, there is one id.
        assertArrayEquals(new String[0], app.getReadingPageAdIds());
        ShadowBuild.setManufacturer("Xiaomi");
        assertArrayEquals(new String[]{"1.123.1.1"}, app.getReadingPageAdIds());

        // supportWxPay becomes true only once the com.tencent.mm package is installed in the
        // shadow package manager.
        assertFalse(app.supportWxPay());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        assertTrue(app.supportWxPay());
    }

    @Test
    public void timedWelcomeWaitsForTheUi() {
        // A null active network makes the reader activity build a timed-only welcome screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Only create runs, so the content is not attached yet and the UI-ready post has not run.
        ActivityController<DkReaderActivity> controller = Robolectric.buildActivity(DkReaderActivity.class).create();
        Dialog welcome = ShadowDialog.getLatestDialog();
        // 2100 ms passes the 1500 ms welcome minimum, yet the screen must stay because the UI is
        // not ready.
        idle(2100);
        assertTrue(welcome.isShowing());
        controller.start().resume().visible();
        // idle(0) runs the posted setUiReady and then the dismissal task it releases.
        idle(0);
        assertFalse(welcome.isShowing());
    }

    @Test
    public void splashAdShowsUntilSkippedOncePerShow() {
        View splashView = new View(app);
        TTSplashAd ad = mock(TTSplashAd.class);
        when(ad.getSplashView()).thenReturn(splashView);
        // Two splash ads are queued for the splash code id, one for each show of the welcome
        // screen in this test.
        TTAdSdk.getAdManager().putAds(AdManager.splashCodeId, ad, ad);
        Dialog welcome = startWelcome();
        // idle(0) lets the splash request finish and the ad view be added.
        idle(0);

        FrameLayout content = (FrameLayout) ((WelcomeDialog) welcome).getContentView();
        // The splash view sits at index 0, under the one other child of the welcome content.
        assertEquals(2, content.getChildCount());
        assertSame(splashView, content.getChildAt(0));
        ArgumentCaptor<TTSplashAd.AdInteractionListener> listener = ArgumentCaptor.forClass(TTSplashAd.AdInteractionListener.class);
        verify(ad).setSplashInteractionListener(listener.capture());
        listener.getValue().onAdShow(splashView, 0);
        // Index 1 skips the one earlier UmengManager entry logged in this test, so the show event
        // is the second analytics record.
        assertEquals("ad_show " + AdManager.splashCodeId, ShadowLog.getLogsForTag("UmengManager").get(1).msg);
        listener.getValue().onAdSkip();
        assertFalse(welcome.isShowing());

        // Shown again with the second ad; the first finish's 2 s timer must not dismiss it.
        welcome.show();
        idle(2000);
        assertTrue(welcome.isShowing());
    }

    @Test
    public void welcomeWithoutAdDismissesAfterShortDelay() {
        Dialog welcome = startWelcome();
        // Without a queued ad the splash request fails. 400 ms falls short of the 500 ms failed-ad
        // wait (UiDelays level 2), and 100 ms more reaches it.
        idle(400);
        assertTrue(welcome.isShowing());
        idle(100);
        assertFalse(welcome.isShowing());
    }

    @Test
    public void backDismissesWelcome() {
        Dialog welcome = startWelcome();
        idle(0);
        // Back must dismiss the welcome dialog rather than be consumed by its onBack hook.
        welcome.onBackPressed();
        assertFalse(welcome.isShowing());
    }
}
