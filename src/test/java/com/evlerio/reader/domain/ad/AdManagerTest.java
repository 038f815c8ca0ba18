/*
 * Robolectric tests of AdManager's four ad kinds: bookshelf feed ads, native ads bound into a
 * host, reading feed ads inside the reader activity, and reward videos. Each test queues the ads a
 * code id returns with putAds. For bookshelf and native ads, the first create or bind call finds
 * no ad, and idle() runs the load so that the next call finds it. Analytics events are read back
 * from ShadowLog under the UmengManager tag.
 */
package com.evlerio.reader.domain.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.evlerio.free.DkReaderActivity;
import com.evlerio.res.Resources;
import com.evlerio.reader.ui.reading.AdCloseListener;
import com.evlerio.reader.ui.reading.NativeAdHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AdManager adManager = AdManager.getInstance();
    /**
     * The SDK's ad manager, which the tests use to queue the ads each code id will return.
     */
    private final TTAdManager sdk = TTAdSdk.getAdManager();

    /**
     * Builds a mock feed ad with the given image mode, interaction type and title. It gets a
     * non-null 64 by 64 icon so that it can pass the bookshelf filter's icon check unless a test
     * overrides getIcon.
     */
    private static TTFeedAd feedAd(int imageMode, int interactionType, String title) {
        TTFeedAd ad = mock(TTFeedAd.class);
        when(ad.getImageMode()).thenReturn(imageMode);
        when(ad.getInteractionType()).thenReturn(interactionType);
        when(ad.getTitle()).thenReturn(title);
        when(ad.getIcon()).thenReturn(new TTImage(64, 64, "http://127.0.0.1:9/icon.png"));
        return ad;
    }

    private static void idle() {
        // Runs every task currently due on the paused main looper, which completes pending ad
        // loads and posted callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Captures the listener AdManager passed when it registered the ad's views, so the test can
     * fire show and click events itself. The verify fails unless registration happened exactly
     * once.
     */
    private static TTNativeAd.AdInteractionListener interactionListener(TTNativeAd ad) {
        ArgumentCaptor<TTNativeAd.AdInteractionListener> listener = ArgumentCaptor.forClass(TTNativeAd.AdInteractionListener.class);
        verify(ad).registerViewForInteraction(any(), any(), any(), any(), listener.capture());
        return listener.getValue();
    }

    /**
     * Collects one "event codeId" message for each analytics event logged in the current test.
     */
    private static List<String> analytics() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UmengManager")) {
            events.add(item.msg);
        }
        return events;
    }

    @Test
    public void bookshelfAdLoadsThenBindsInEitherStyle() {
        FeedAdListener listener = mock(FeedAdListener.class);
        adManager.addListener(listener);
        TTFeedAd noIcon = feedAd(3, 2, "no icon");
        when(noIcon.getIcon()).thenReturn(null);
        TTFeedAd first = feedAd(3, 2, "first");
        // The icon-less ad is queued first, so the bound title "first" below shows that the
        // bookshelf filter skipped it.
        sdk.putAds("934371122", noIcon, first);
        // The first request returns null and starts the load. idle then caches the kept ad and
        // notifies listeners with onAdsReady.
        assertNull(adManager.createBookshelfAdView(context, null));
        idle();
        verify(listener).onAdsReady();

        AdCloseListener closeListener = mock(AdCloseListener.class);
        View inline = adManager.createBookshelfAdView(context, closeListener);
        // The default inline style yields a vertical LinearLayout with the ad's title bound into
        // it.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) inline).getOrientation());
        assertEquals("first", ((TextView) inline.findViewById(Resources.ViewIds.bookshelf__inline_item_view__title)).getText());
        // Clicking the close view reaches the AdCloseListener the caller passed in.
        inline.findViewById(Resources.ViewIds.bookshelf__inline_item_view__close).performClick();
        verify(closeListener).onAdClosed();
        interactionListener(first).onAdShow(first);
        interactionListener(first).onAdClicked(inline, first);
        // Exactly one request, one show and one click were logged for the bookshelf code id, in
        // that order.
        assertEquals(List.of("ad_request 934371122", "ad_show 934371122", "ad_click 934371122"), analytics());

        // The listener is removed before the second load, so the times(1) check at the end shows
        // it heard no second onAdsReady.
        adManager.removeListener(listener);
        sdk.putAds("934371122", feedAd(2, 2, "second"));
        // The cached ad was used up, so this call again returns null and loads the "second" ad.
        assertNull(adManager.createBookshelfAdView(context, null));
        idle();
        // Setting inline_style to false switches the next bookshelf view to the bottom bar, a
        // horizontal LinearLayout.
        context.getSharedPreferences("bookshelf", Context.MODE_PRIVATE).edit().putBoolean("inline_style", false).apply();
        View bottom = adManager.createBookshelfAdView(context, null);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) bottom).getOrientation());
        verify(listener, times(1)).onAdsReady();
    }

    @Test
    public void nativeAdBindsIntoHostOnceLoaded() {
        NativeAdHost host = mock(NativeAdHost.class);
        TTFeedAd ad = feedAd(2, 3, "native");
        sdk.putAds("934371405", ad);
        // bindNativeAd reports false while no ad is loaded. It reports true once the load has run
        // and the host has been handed the ad.
        assertFalse(adManager.bindNativeAd(host));
        idle();
        assertTrue(adManager.bindNativeAd(host));
        verify(host).bindAd(any(), any());
    }

    @Test
    public void readingAdBindsByModeAndCloseTurnsAdsOff() {
        // On a Xiaomi device the client has a reading-page ad id, so the reader activity builds an
        // enabled ad slot.
        ShadowBuild.setManufacturer("Xiaomi");
        TTFeedAd download = feedAd(4, 4, "download");
        // Four reading ads are queued in order: a three-image download ad, a small-image ad, a
        // large-image ad, and one that must never appear after the close.
        sdk.putAds("934371635", download, feedAd(2, 2, "small"), feedAd(3, 5, "large"), feedAd(3, 2, "after close"));
        ActivityController<DkReaderActivity> controller = Robolectric.buildActivity(DkReaderActivity.class).setup();
        idle();
        // The focus gain makes the empty slot ask again, and this time it gets the download ad
        // loaded by the idle above.
        controller.windowFocusChanged(true);
        // The content frame holds the ReadingAdView, whose first child is the bound ad view.
        ViewGroup slot = (ViewGroup) controller.get().findViewById(android.R.id.content);
        ViewGroup page = (ViewGroup) slot.getChildAt(0);
        View adView = page.getChildAt(0);
        // Image mode 4, three images, counts as large here, as mode 3 does below, while mode 2
        // does not.
        assertTrue(adManager.isLargeImageAd(adView));
        TextView action = adView.findViewById(Resources.ViewIds.reading__app_ad_view__action);
        ArgumentCaptor<TTAppDownloadListener> downloads = ArgumentCaptor.forClass(TTAppDownloadListener.class);
        // The download ad is given a download listener and the hosting activity for the SDK's
        // app-download flow.
        verify(download).setDownloadListener(downloads.capture());
        verify(download).setActivityForDownloadApp(controller.get());
        // Each download callback rewrites the action text: idle gives Download, active gives
        // Downloading, finished gives Install, and installed gives Open.
        downloads.getValue().onIdle();
        assertEquals("Download", action.getText());
        downloads.getValue().onDownloadActive(10, 5, "app.apk", "app");
        assertEquals("Downloading", action.getText());
        downloads.getValue().onDownloadFinished(10, "app.apk", "app");
        assertEquals("Install", action.getText());
        downloads.getValue().onInstalled("app.apk", "app");
        assertEquals("Open", action.getText());

        idle();
        View small = adManager.createFeedAdView(controller.get());
        // The small-image ad comes back as a FrameLayout with no tag.
        assertTrue(small instanceof FrameLayout && small.getTag() == null);
        assertFalse(adManager.isLargeImageAd(small));
        idle();
        View large = adManager.createFeedAdView(controller.get());
        assertTrue(adManager.isLargeImageAd(large));
        assertEquals(View.GONE, large.findViewById(Resources.ViewIds.reading__app_ad_view__action).getVisibility());

        // Closing the shown ad removes it from the slot and turns reading ads off through the
        // slot's AdControlFeature.
        adView.findViewById(Resources.ViewIds.reading__app_ad_view__close).performClick();
        assertEquals(0, page.getChildCount());
        idle();
        // Regaining focus with an empty slot would request again, but with ads off the slot stays
        // empty even though an ad is still queued.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        assertEquals(0, page.getChildCount());
    }

    @Test
    public void rewardVideoRewardsOnlyWhenVerified() {
        Activity activity = Robolectric.buildActivity(DkReaderActivity.class).setup().get();
        AdManager.RewardAdListener listener = mock(AdManager.RewardAdListener.class);
        TTRewardVideoAd ad = mock(TTRewardVideoAd.class);
        // Two results are queued for three loads: an empty one and the video. The test expects one
        // empty, one failed and one shown result, each exactly once.
        sdk.putAds("reward", null, ad);
        adManager.loadRewardVideo("reward", "coins", 5, listener);
        adManager.loadRewardVideo("reward", "coins", 5, listener);
        adManager.loadRewardVideo("reward", "coins", 5, listener);
        idle();
        verify(listener).onAdEmpty();
        verify(listener).onAdFailed();
        // The loaded video is shown on the reader activity, which DkApp tracks as the top
        // activity.
        verify(ad).showRewardVideoAd(activity);

        ArgumentCaptor<TTRewardVideoAd.RewardAdInteractionListener> interaction = ArgumentCaptor.forClass(TTRewardVideoAd.RewardAdInteractionListener.class);
        verify(ad).setRewardAdInteractionListener(interaction.capture());
        // A verify result of false must not reward. The same call with true must call onRewarded
        // exactly once.
        interaction.getValue().onRewardVerify(false, 5, "coins");
        verify(listener, never()).onRewarded();
        interaction.getValue().onRewardVerify(true, 5, "coins");
        verify(listener).onRewarded();
    }
}
