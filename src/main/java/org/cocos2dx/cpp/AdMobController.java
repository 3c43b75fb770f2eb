/*
 * Wraps the Google Mobile Ads SDK for native game code, keeping every ad object, the activity and
 * the reward callback in static fields that all methods share. setActivity must run before init,
 * and init before any show method, because each one dereferences the stored activity and ad
 * objects. init sets up the SDK and then loads a banner, an interstitial and a rewarded video. The
 * show methods post their work to the UI thread. Rewarded-video results go from the SDK listener
 * through the stored RewardsListener, and isShowVideoReward points that listener at the native
 * videoAdCompleted.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.EventListener;

public class AdMobController {
    /**
     * Receives true from onRewarded and false on every close, so a fully watched video can report
     * true and then false.
     */
    public interface RewardsListener extends EventListener
    {
        void onVideoCompleted(boolean successful);
    }

    /**
     * Holds a single slot, so each set replaces the previous listener; while it is null, rewarded
     * results are dropped.
     */
    private static RewardsListener _localListener = null;
    public static void setRewardsListener(RewardsListener listener)
    {
        _localListener = listener;
    }

    public static RewardsListener getRewardsListener()
    {
        return _localListener;
    }

    private static Activity _activity;
    public static void setActivity(Activity activity){
        _activity = activity;
    }

    private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    private static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_ID";
    private static final String ADMOB_INTER_ID = "YOUR_ADMOB_INTERSTITIAL_ID";
    private static final String ADMOB_VIDEO_ID = "YOUR_ADMOB_VIDEO_ID";
    private static AdView _adView;
    private static InterstitialAd _interstitial;
    private static RewardedVideoAd _rewardVideo;
    /**
     * Only the load callbacks change this flag, so after a video is shown it stays true until a
     * later load fails.
     */
    private static boolean _isVideoLoaded = false;

    /**
     * Implemented in native code; it is only called once isShowVideoReward has installed its
     * forwarding listener.
     */
    private static native void videoAdCompleted(boolean isComplete);

    /**
     * setActivity must run first, since every ad object and view is built from the stored
     * activity.
     */
    public static void init(){
        MobileAds.initialize(_activity, ADMOB_APP_ID);
        initBanner();
        initInterstitial();
        initRewardVideo();
    }

    /**
     * Nests the banner in a RelativeLayout inside a FrameLayout, pinned top-centre, and adds it
     * over the existing content view before requesting the first ad.
     */
    private static void initBanner(){
        _adView = new AdView(_activity);
        _adView .setAdSize(AdSize.BANNER);
        _adView .setAdUnitId(ADMOB_BANNER_ID);

        FrameLayout framelayout = new FrameLayout(_activity);
        RelativeLayout relativeLayout = new RelativeLayout(_activity);
        framelayout.addView(relativeLayout);

        RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        relativeLayout.addView(_adView , adViewParams);

        _activity.addContentView(framelayout, adViewParams);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        _adView.loadAd(adRequest);

        _adView.setBackgroundColor(Color.BLACK);
        _adView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Each call builds a new interstitial and starts loading it; onAdClosed calls back into this
     * method so a fresh ad is loading after each dismissal.
     */
    private static void initInterstitial(){
        if(_interstitial != null){
            _interstitial = null;
        }

        _interstitial = new InterstitialAd(_activity);
        _interstitial.setAdUnitId(ADMOB_INTER_ID);
        AdRequest adRequest = new AdRequest.Builder().build();

        _interstitial.loadAd(adRequest);

        // Reload a fresh interstitial once the current one is dismissed
        _interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                initInterstitial();
            }
        });
    }

    /**
     * The listener is attached before the first load so the load callbacks can update
     * _isVideoLoaded.
     */
    private static void initRewardVideo(){
        _rewardVideo = MobileAds.getRewardedVideoAdInstance(_activity);
        _rewardVideo.setRewardedVideoAdListener(rewardedVideoAdListener);
        loadRewardVideoAd();
    }

    private static RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            _isVideoLoaded = true;
        }

        @Override
        public void onRewardedVideoAdOpened() {
        }

        @Override
        public void onRewardedVideoStarted() {
        }

        @Override
        public void onRewardedVideoAdClosed() {
            // Reports false and immediately requests the next video, so another show is possible
            // after a close.
            onVideoCompleted(false);
            loadRewardVideoAd();
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            onVideoCompleted(true);
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            _isVideoLoaded = false;
        }

        private void onVideoCompleted(boolean val){
            // Before isShowVideoReward has ever run no listener is set, and results are silently
            // dropped.
            if(_localListener != null) {
                _localListener.onVideoCompleted(val);
            }
        }
    };

    private static void loadRewardVideoAd(){
        // The load is skipped when an ad is already loaded, so repeated calls never replace a
        // ready video.
        if (!_rewardVideo.isLoaded()) {
            _rewardVideo.loadAd(ADMOB_VIDEO_ID, new AdRequest.Builder().build());
        }
    }

    public static void showBanner(final boolean val){
        // The views are only touched on the UI thread; INVISIBLE hides the banner but keeps its
        // layout space.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(val) {
                    _adView.setEnabled(true);
                    _adView.setVisibility(View.VISIBLE);
                }else{
                    _adView.setEnabled(false);
                    _adView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public static void showInterstitial(){
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When no ad is ready, nothing is shown and only a new load starts, so the caller
                // must try again later.
                if (_interstitial.isLoaded()) {
                    _interstitial.show();
                }else{
                    initInterstitial();
                }
            }
        });
    }

    // Returns the current load state; the show attempt itself runs later on the UI thread
    public static boolean isShowVideoReward(){
        // The Runnable runs later, so the returned flag comes from the last load callback and not
        // from this show attempt. For example, a first call before loading finishes returns false
        // and starts a load, while a later call after onRewardedVideoAdLoaded returns true and
        // shows the video. Each run replaces any listener set through setRewardsListener.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardsListener listener = new RewardsListener() {
                    @Override
                    public void onVideoCompleted(boolean successful) {
                        videoAdCompleted(successful);
                    }
                };
                setRewardsListener(listener);
                if (_rewardVideo.isLoaded()) {
                    _rewardVideo.show();
                }else{
                    loadRewardVideoAd();
                }
            }
        });
        return _isVideoLoaded;
    }
}
