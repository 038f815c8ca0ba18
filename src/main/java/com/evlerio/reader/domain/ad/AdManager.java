/*
 * Singleton that wraps the ad SDK. init builds the manager, which configures the SDK and creates
 * the TTAdNative used for every request; getInstance hands it out. Splash, bookshelf feed,
 * in-reading feed and native placements each use their own code id, and reward video takes its id
 * from the caller. The bookshelf, in-reading and native placements keep queues of prefetched ads
 * that are drained one per call; an empty queue starts a request and yields no ad. Loaded ads pass
 * AdFilter before queuing, views are inflated and bound here, and request, show and click events
 * are logged per code id.
 */
package com.evlerio.reader.domain.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.evlerio.tracking.ClickTracker;
import com.evlerio.core.app.AppComponent;
import com.evlerio.core.app.FeatureRegistry;
import com.evlerio.core.app.SingletonHolder;
import com.evlerio.core.sys.Dispatcher;
import com.evlerio.res.Resources;
import com.evlerio.reader.DkApp;
import com.evlerio.reader.ReaderEnv;
import com.evlerio.reader.UmengManager;
import com.evlerio.reader.analytics.EventLogger;
import com.evlerio.reader.domain.bookshelf.BookshelfController;
import com.evlerio.reader.domain.bookshelf.BookshelfLayout;
import com.evlerio.reader.domain.bookshelf.BookshelfPrefs;
import com.evlerio.reader.domain.store.StoreSettings;
import com.evlerio.reader.ui.reading.AdCloseListener;
import com.evlerio.reader.ui.reading.AdControlFeature;
import com.evlerio.reader.ui.reading.AdLayoutProvider;
import com.evlerio.reader.ui.reading.NativeAdHost;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdManager implements AppComponent {
    private static final String appId = "YOUR_AD_APP_ID";
    private static final String bookshelfFeedCodeId = "934371122";
    private static final String nativeCodeId = "934371405";
    private static final String readingAppCodeId = "934371635";
    public static final String splashCodeId = "834371606";
    public static final String extraCodeId = "934371904";
    private final TTAdNative adNative;
    private final AdFilter adFilter;
    /**
     * In-reading feed ads, filled by loadFeedAds and consumed one per createFeedAdView call.
     */
    private final Queue<TTFeedAd> pendingReadingAds;
    /**
     * Bookshelf feed ads, filled by loadBookshelfAds; when this queue goes from empty to
     * non-empty, each FeedAdListener is notified.
     */
    private final Queue<TTFeedAd> bookshelfAds;
    /**
     * Native ads for bindNativeAd; a new request starts as soon as the last one is taken.
     */
    private Queue<TTNativeAd> nativeAds;
    private final AdLayoutProvider layoutProvider;
    /**
     * Copy-on-write lets onFeedAdLoad iterate while listeners are added or removed; addIfAbsent
     * keeps each listener registered at most once.
     */
    private CopyOnWriteArrayList<FeedAdListener> listeners = new CopyOnWriteArrayList<>();
    private final EventLogger eventLogger;

    private static final SingletonHolder<AdManager> instanceHolder = new SingletonHolder<>();

    /**
     * Constructing the manager initialises the SDK; the result is stored in instanceHolder, which
     * getInstance reads.
     */
    public static void init(Context context) {
        instanceHolder.set(new AdManager(context));
    }

    public static AdManager getInstance() {
        return instanceHolder.get();
    }

    private AdManager(Context context) {
        // appName comes from DkApp's folder name, useTextureView is on and supportMultiProcess is
        // off; the numeric options are passed as they stand.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(AdManager.appId)
                .useTextureView(true)
                .appName(DkApp.get().getFolderName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build());

        adNative = TTAdSdk.getAdManager().createAdNative(context);
        adFilter = new AdFilter();
        pendingReadingAds = new LinkedList<>();
        bookshelfAds = new LinkedList<>();
        nativeAds = new LinkedList<>();
        layoutProvider = new AdLayoutProvider();
        eventLogger = new EventLogger(ReaderEnv.get(), UmengManager.get());
    }

    /**
     * Asks for one splash ad at 1080x1920, with the splash timeout from the bookshelf prefs' ad
     * settings cast to int. The result goes straight to the caller's listener; nothing is queued.
     */
    public void loadSplashAd(TTAdNative.SplashAdListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdManager.splashCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        eventLogger.logRequest(AdManager.splashCodeId);
        BookshelfPrefs prefs = BookshelfController.get().getPrefs();
        adNative.loadSplashAd(adSlot, listener, (int) prefs.adSettings.splashTimeout);
    }

    /**
     * Returns null and starts a load while the bookshelf queue is empty; callers learn the ads
     * arrived through FeedAdListener.onAdsReady and must call again. Otherwise one queued ad is
     * consumed per view, and the layout follows BookshelfLayout's inline style.
     */
    public View createBookshelfAdView(Context context, AdCloseListener closeListener) {
        if (bookshelfAds.size() == 0) {
            loadBookshelfAds();
            return null;
        }

        TTFeedAd ad = bookshelfAds.poll();
        int layoutId = BookshelfLayout.get().isInlineStyle() ?
                Resources.LayoutIds.bookshelf__toutiao_inline_item_view :
                Resources.LayoutIds.bookshelf__toutiao_bottom_view;
        ViewGroup adView = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null, false);
        bindBookshelfView(context, adView, ad, closeListener);
        return adView;
    }

    /**
     * Binds the next native ad to adHost and returns true, or starts a load and returns false when
     * none is queued. Taking the last ad also starts a load, so a later call can succeed.
     */
    public boolean bindNativeAd(NativeAdHost adHost) {
        if (nativeAds.isEmpty()) {
            loadNativeAds();
            return false;
        }

        TTNativeAd ad = nativeAds.poll();
        if (nativeAds.isEmpty()) {
            loadNativeAds();
        }

        adHost.bindAd(ad, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                eventLogger.logClick(AdManager.nativeCodeId);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                eventLogger.logClick(AdManager.nativeCodeId);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                eventLogger.logShow(AdManager.nativeCodeId);
            }
        });
        return true;
    }

    public void addListener(FeedAdListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(FeedAdListener listener) {
        listeners.remove(listener);
    }

    /**
     * Fills a bookshelf ad view: icon through Glide, title and summary through AdViewUtils, logo
     * visibility from StoreSettings. The same one-element list holding the whole view is passed as
     * both view lists to registerViewForInteraction. The close button goes to the SDK and also has
     * its own listener, which forwards to closeListener only when that is not null.
     */
    private void bindBookshelfView(Context context, ViewGroup adView, TTFeedAd ad, final AdCloseListener closeListener) {
        ImageView iconView = adView.findViewById(Resources.ViewIds.bookshelf__inline_item_view__logo);
        ImageView logoView = adView.findViewById(Resources.ViewIds.bookshelf__toutiao_ad__logo);
        logoView.setVisibility(StoreSettings.get().isAdLogoVisible() ? View.VISIBLE : View.GONE);

        Glide.with(context).load(ad.getIcon().getImageUrl()).into(iconView);
        TextView titleView = adView.findViewById(Resources.ViewIds.bookshelf__inline_item_view__title);
        AdViewUtils.setText(titleView, ad.getTitle());

        TextView summaryView = adView.findViewById(Resources.ViewIds.bookshelf__inline_item_view__summary);
        AdViewUtils.setText(summaryView, ad.getDescription());

        List<View> clickViews = new LinkedList<>();
        clickViews.add(adView);

        View closeButton = adView.findViewById(Resources.ViewIds.bookshelf__inline_item_view__close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.get().trackClick(v);
                if (closeListener != null) {
                    closeListener.onAdClosed();
                }
            }
        });
        ad.registerViewForInteraction(adView, clickViews, clickViews, closeButton, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                eventLogger.logClick(AdManager.bookshelfFeedCodeId);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                eventLogger.logClick(AdManager.bookshelfFeedCodeId);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                eventLogger.logShow(AdManager.bookshelfFeedCodeId);
            }
        });
    }

    /**
     * Requests two bookshelf feed ads at 640x320 under bookshelfFeedCodeId.
     */
    private void loadBookshelfAds() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdManager.bookshelfFeedCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(2)
                .build();

        eventLogger.logRequest(AdManager.bookshelfFeedCodeId);
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // previousSize is read before adding, so listeners fire only when the queue goes
                // from empty to non-empty. Example: 0 queued before and 1 accepted after notifies.
                // A load that lands on a queue already holding ads, or whose ads
                // adFilter.acceptForBookshelf all rejects, notifies nobody.
                int previousSize = bookshelfAds.size();
                if (list != null && list.size() > 0) {
                    for (TTFeedAd ad : list) {
                        if (adFilter.acceptForBookshelf(ad)) {
                            bookshelfAds.add(ad);
                        }
                    }
                }

                if (previousSize == 0 && bookshelfAds.size() > 0) {
                    for (FeedAdListener listener : listeners) {
                        listener.onAdsReady();
                    }
                }
            }
        });
    }

    /**
     * Requests two native ads at 640x320 with native ad type 1; accepted ads join nativeAds
     * without notifying listeners.
     */
    private void loadNativeAds() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdManager.nativeCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(2)
                .setNativeAdType(1)
                .build();

        eventLogger.logRequest(AdManager.nativeCodeId);
        adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                if (list != null && list.size() > 0) {
                    for (TTNativeAd ad : list) {
                        if (adFilter.accept(ad)) {
                            nativeAds.add(ad);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the next in-reading ad view, or null. An empty queue or a null polled entry starts a
     * load and returns null. Taking the last ad starts a load too, keeping one request ahead. Any
     * Throwable during inflation or binding also returns null, so callers must treat null as no
     * ad.
     */
    public View createFeedAdView(Context context) {
        try {
            if (pendingReadingAds.size() == 0) {
                loadFeedAds();
                return null;
            }

            TTFeedAd ad = pendingReadingAds.poll();
            if (ad == null) {
                loadFeedAds();
                return null;
            }

            if (pendingReadingAds.size() == 0) {
                loadFeedAds();
            }

            // The layout comes from layoutProvider, which also supplies the close, action, image
            // and click view ids that bindFeedAdView looks up, so those ids have to exist in this
            // layout.
            int layoutId = layoutProvider.getLayoutId(ad);
            View v = LayoutInflater.from(context).inflate(layoutId, null, false);
            if (v == null) {
                return null;
            }

            bindFeedAdView(context, v, ad);
            // Image mode 2 views are wrapped in a full-size FrameLayout that centres the
            // wrap-content ad view; other modes return the inflated view as is.
            if (ad.getImageMode() == 2) {
                FrameLayout wrap = new FrameLayout(context);
                wrap.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                wrap.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                return wrap;
            }

            return v;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Reads the TTFeedAd that bindFeedAdView stored as the view tag; image modes 3, 4 and 5 count
     * as large. A null view returns false. So does the FrameLayout wrapper built for mode 2, which
     * carries no tag.
     */
    public boolean isLargeImageAd(View adView) {
        if (adView == null) {
            return false;
        }

        Object tag = adView.getTag();
        if (tag instanceof TTFeedAd) {
            TTFeedAd ad = (TTFeedAd) tag;
            int mode = ad.getImageMode();
            return mode == 3 || mode == 4 || mode == 5;
        }
        return false;
    }

    /**
     * Binds text, images, icon, action button, close button and click handling for one in-reading
     * feed ad. It then decorates the view and tags it with the ad.
     */
    private void bindFeedAdView(Context context, View adView, TTFeedAd ad) {
        TextView titleView = adView.findViewById(Resources.ViewIds.reading__app_ad_view__title);
        AdViewUtils.setText(titleView, ad.getTitle());

        TextView summaryView = adView.findViewById(Resources.ViewIds.reading__app_ad_view__summary);
        AdViewUtils.setText(summaryView, ad.getDescription());

        final View closeButton = adView.findViewById(layoutProvider.getCloseViewId());
        bindCloseButton(context, ad, closeButton);

        ImageView logoView = adView.findViewById(Resources.ViewIds.reading__toutiao_ad__logo);
        logoView.setVisibility(View.VISIBLE);

        // Mode 5 clears each image container and puts ad.getAdView() into it; every other mode
        // loads image URLs with Glide.
        if (ad.getImageMode() == 5) {
            for (Integer imageId : layoutProvider.getImageViewIds(ad)) {
                ViewGroup imageView = adView.findViewById(imageId);
                View view = ad.getAdView();
                imageView.removeAllViews();
                if (view != null) {
                    imageView.addView(view);
                }
            }
        } else {
            if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                List<Integer> imageIds = layoutProvider.getImageViewIds(ad);
                // Images and slots are paired by index up to the shorter list: three images and
                // two slots load two. Missing views and null images are skipped.
                for (int i = 0; i < ad.getImageList().size() && i < imageIds.size(); ++i) {
                    ImageView imageView = adView.findViewById(imageIds.get(i));
                    TTImage image = ad.getImageList().get(i);
                    if (imageView != null && image != null) {
                        Glide.with(context).load(image.getImageUrl()).into(imageView);
                    }
                }
            }
        }

        TTImage icon = ad.getIcon();
        ImageView iconView = adView.findViewById(Resources.ViewIds.reading__app_ad_view__logo);
        // The icon loads only when it is present and valid and the layout has an icon view.
        if (icon != null && icon.isValid() && iconView != null) {
            Glide.with(context).load(icon.getImageUrl()).into(iconView);
        }

        final TextView actionView = adView.findViewById(layoutProvider.getActionViewId());
        // Interaction types 2 and 3 show the provider's action text. Type 4 also attaches a
        // download listener that rewrites the text as the download progresses. Any other type
        // hides the action view.
        switch (ad.getInteractionType()) {
            case 2:
            case 3:
                actionView.setVisibility(View.VISIBLE);
                actionView.setText(layoutProvider.getActionText(ad));
                break;
            case 4:
                // Idle and failure show the action text; active and paused show the downloading
                // text; finished and installed show their own texts.
                TTAppDownloadListener listener = new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        if (actionView != null) {
                            actionView.setText(layoutProvider.getActionText(ad));
                        }
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (actionView != null) {
                            actionView.setText(layoutProvider.getDownloadingText());
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        if (actionView != null) {
                            actionView.setText(layoutProvider.getDownloadingText());
                        }
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        if (actionView != null) {
                            actionView.setText(layoutProvider.getActionText(ad));
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        if (actionView != null) {
                            actionView.setText(layoutProvider.getInstalledText());
                        }
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (actionView != null) {
                            actionView.setText(layoutProvider.getDownloadedText());
                        }
                    }
                };
                adView.setTag(Resources.ViewIds.toutiao_ad_listener, listener);

                // The download is tied to the activity DkApp reports as top when the ad is bound.
                ad.setActivityForDownloadApp(DkApp.get().getTopActivity());
                actionView.setVisibility(View.VISIBLE);
                ad.setDownloadListener(listener);
                break;
            default:
                actionView.setVisibility(View.GONE);
                break;
        }

        List<View> clickViews = new ArrayList<>();
        // Resources.ViewIds.self stands for the ad view itself; other ids are looked up in it, and
        // views that are missing are left out.
        for (Integer viewId : layoutProvider.getClickViewIds(ad)) {
            if (viewId == Resources.ViewIds.self) {
                clickViews.add(adView);
            } else {
                View view = adView.findViewById(viewId);
                if (view != null) {
                    clickViews.add(view);
                }
            }
        }
        List<View> notClickViews = new ArrayList<>();
        notClickViews.add(actionView);
        ad.registerViewForInteraction((ViewGroup) adView, clickViews, notClickViews, closeButton, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                eventLogger.logClick(AdManager.readingAppCodeId);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                eventLogger.logClick(AdManager.readingAppCodeId);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                eventLogger.logShow(AdManager.readingAppCodeId);
            }
        });

        new AdViewDecorator().decorate(context, adView);
        // This tag is what isLargeImageAd reads later.
        adView.setTag(ad);
    }

    /**
     * A tap records reading_ad_xout_time. When the context offers AdControlFeature, the tap also
     * dismisses the ad at the current position and disables ads. Without the feature, only the
     * tracking and the time record happen.
     */
    private void bindCloseButton(final Context context, TTNativeAd ad, View closeButton) {
        if (closeButton == null) {
            return;
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.get().trackClick(v);

                AdTimeRecorder.record("reading_ad_xout_time");

                AdControlFeature feature = FeatureRegistry.from(context).queryFeature(AdControlFeature.class);
                if (feature != null) {
                    feature.dismissAdAt(feature.getCurrentPosition());
                    feature.setAdEnabled(false);
                }
            }
        });
    }

    /**
     * Requests a single in-reading feed ad; accepted ads join pendingReadingAds without any
     * notification, so createFeedAdView sees them only on its next call.
     */
    private void loadFeedAds() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdManager.readingAppCodeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();

        eventLogger.logRequest(AdManager.readingAppCodeId);
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if (list != null && list.size() > 0) {
                    for (TTFeedAd ad : list) {
                        if (adFilter.accept(ad)) {
                            pendingReadingAds.add(ad);
                        }
                    }
                }
            }
        });
    }

    public interface RewardAdListener {
        void onAdFailed();

        void onAdEmpty();

        void onRewarded();
    }

    /**
     * Loads a reward video and shows it right away. listener gets onAdFailed on a load or playback
     * error and onAdEmpty for a null ad. It gets onRewarded only when onRewardVerify reports
     * verified; a close without verification reports nothing.
     */
    public void loadRewardVideo(final String codeId, final String name, final int count, @NonNull final RewardAdListener listener) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(name)
                .setRewardAmount(count)
                .setUserID("")
                .setOrientation(1)
                .build();

        eventLogger.logRequest(codeId);
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onAdFailed();
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                if (ad == null) {
                    listener.onAdEmpty();
                    return;
                }

                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        eventLogger.logShow(codeId);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        eventLogger.logClick(codeId);
                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoError() {
                        listener.onAdFailed();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onRewardVerify(boolean verified, int amount, String rewardName) {
                        if (verified) {
                            listener.onRewarded();
                        }
                    }
                });
                // Showing is posted through Dispatcher instead of run inside the load callback,
                // and it uses DkApp's top activity at the time the post runs.
                Dispatcher.post(new Runnable() {
                    @Override
                    public void run() {
                        ad.showRewardVideoAd(DkApp.get().getTopActivity());
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }
}
