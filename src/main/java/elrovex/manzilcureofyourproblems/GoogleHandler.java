/*
 * Manages AdMob ads for one activity: banners placed in a given layout, native ad requests, and
 * interstitials whose loading is rationed by a counter kept in SharedPreferences. A caller creates
 * it, calls init (or showSplash), calls initInterstitialAd with a unit id, and then
 * loadInterstitial; load results set adRequested, and showInterstitial only acts while that flag
 * is set and then clears it. Outcomes go to a one-shot InterstitialActionListener as integer
 * codes: 0 loaded, 1 load or display failed or nothing requested, 2 loading dialog cancelled, 3
 * load skipped by counter or network, 4 ad closed. pause, resume and destroy forward the activity
 * lifecycle to the current banner.
 */
package elrovex.manzilcureofyourproblems;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Arrays;
import java.util.List;

public class GoogleHandler {
    private static final int SPLASH_DURATION = 5000;
    public static final String ADMOB_BANNER_TEST_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String ADMOB_INTERSTITIAL_TEST_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String ADMOB_INTERSTITIAL_VIDEO_TEST_ID = "ca-app-pub-3940256099942544/8691691433";
    public static final String ADMOB_NATIVE_TEST_ID = "ca-app-pub-3940256099942544/2247696110";
    public static String TAG = "GoogleHandler";
    private AppCompatActivity mActivity;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private SharedPreferences preferences;
    private boolean testAds = false;
    /**
     * Threshold for the interstitial counter: with 4, one load in every five attempts goes ahead.
     * It is saved under "admob_counter_value", while the running count is saved under AD_COUNTER.
     */
    private int interstitialCounter = 4;
    private ProgressDialog progressDialog;
    private boolean showAdLoading = true;
    /**
     * True once an interstitial load has finished, whether it succeeded or failed, or once the
     * loading dialog was cancelled; showInterstitial reads it and then clears it.
     */
    private boolean adRequested = false;
    private final String AD_COUNTER = "admob_interstitial_ad_counter_value";
    private InterstitialActionListener interstitialActionListener;

    public GoogleHandler(AppCompatActivity activity) {
        this.mActivity = activity;
        this.preferences = mActivity.getSharedPreferences("google_ad", Context.MODE_PRIVATE);
        interstitialCounter = preferences.getInt("admob_counter_value", interstitialCounter);

        // Test ads follow the build type, so the constant false DEBUG flag means real unit ids are
        // used.
        setTestAds(BuildConfig.DEBUG);
    }

    public AppCompatActivity getActivity() {
        return mActivity;
    }

    /**
     * Sets the stored count equal to the threshold, so the first load after start-up passes
     * isLoadable.
     */
    public void init() {
        resetCounter();

        if (testAds) {
            MobileAds.setRequestConfiguration(getRequestConfiguration());
        }

        MobileAds.initialize(mActivity);

    }


    private RequestConfiguration getRequestConfiguration() {
        final RequestConfiguration.Builder requestConfiguration =
                new RequestConfiguration.Builder();
        final List<String> testDeviceIds = Arrays.asList("2472E96A55CFD633B51DF9F135EAC720",
                "E2DB450EBE5736FC6698C44C4D9B955B", "35BFC71A6D7C0461662B77BF15A39463");
        if (testAds) {
            requestConfiguration.setTestDeviceIds(testDeviceIds);
        }
        return requestConfiguration.build();
    }


    public void setTestAds(boolean testAds) {
        this.testAds = testAds;
    }

    /**
     * Persists the threshold so the next GoogleHandler built on this activity reads it back in its
     * constructor.
     */
    public void setInterstitialCounter(int interstitialCounter) {
        this.interstitialCounter = interstitialCounter;

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("admob_counter_value", interstitialCounter);
        editor.apply();
        editor.commit();
    }

    public void destroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    public void pause() {
        if (mAdView != null) {
            mAdView.pause();
        }
    }


    public void resume() {
        if (mAdView != null) {
            mAdView.resume();

        }
        // Each resume tries to load an interstitial, subject to the counter and network checks in
        // loadInterstitial.
        loadInterstitial();

    }


    /**
     * Shows an interstitial only after a load attempt has finished; otherwise back handling does
     * nothing here.
     */
    public void onBackPressed() {
        if (adRequested) {
            showInterstitial();
        }
    }

    /**
     * Requests a native ad with an empty loaded callback, so the ad is fetched but never placed in
     * a view.
     */
    public void showNativeAd(String unitId) {
        String nativeUnitId = ADMOB_NATIVE_TEST_ID;

        if (!testAds) {
            nativeUnitId = unitId;
        }

        AdLoader.Builder builder = new AdLoader.Builder(mActivity, nativeUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            }
        });

        builder.build().loadAd(getAdRequest());

    }

    public void showSmartBanner(ViewGroup adLayout, String unitId) {
        loadAdView(adLayout, unitId, AdSize.SMART_BANNER);

    }

    public void showBanner(ViewGroup adLayout, String unitId) {
        DisplayMetrics display = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(display);

        float widthPixels = display.widthPixels;
        float density = display.density;

        // Converts the screen width to dp for the adaptive size, e.g. 1080 px at density 2.75
        // gives 392 dp.
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth);

        loadAdView(adLayout, unitId, adSize);

    }

    public void showLargeBanner(ViewGroup adLayout, String unitId) {
        loadAdView(adLayout, unitId, AdSize.LARGE_BANNER);

    }

    public void showRectangle(ViewGroup adLayout, String unitId) {
        loadAdView(adLayout, unitId, AdSize.MEDIUM_RECTANGLE);

    }


    private void loadAdView(ViewGroup adLayout, String unitId, AdSize adSize) {
        // In test mode the banner test unit is used whatever id the caller passed.
        String bannerUnitId = ADMOB_BANNER_TEST_ID;

        if (!testAds) {
            bannerUnitId = unitId;
        }

        // Each call creates a new AdView and replaces mAdView. The earlier one is destroyed and
        // taken out of its layout, so only the latest one runs.
        if (mAdView != null) {
            mAdView.destroy();
            ViewGroup parent = (ViewGroup) mAdView.getParent();
            if (parent != null) {
                parent.removeView(mAdView);
            }
        }
        mAdView = new AdView(mActivity);
        mAdView.setAdSize(adSize);
        mAdView.setAdUnitId(bannerUnitId);
        adLayout.addView(mAdView);

        mAdView.loadAd(getAdRequest());

    }

    /**
     * Creates the interstitial only once; later calls keep the first unit id and listener. It has
     * to run before loadInterstitial, because requestNewInterstitialAd does nothing while
     * mInterstitialAd is null.
     */
    public void initInterstitialAd(String unitId) {
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(mActivity);

            String interstitialUnitId = ADMOB_INTERSTITIAL_TEST_ID;

            if (!testAds) {
                interstitialUnitId = unitId;
            }

            mInterstitialAd.setAdUnitId(interstitialUnitId);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    notifyActionListener(4);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Closing the dialog first stops the loading spinner from staying over the
                    // activity when the load fails.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    adRequested = true;
                    notifyActionListener(1);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    adRequested = true;
                    notifyActionListener(0);
                }
            });

        }
    }


    /**
     * Does nothing if an ad is already loaded. Because of the && order, isLoadable runs and
     * advances the stored count before the network check, so attempts made while offline still
     * count.
     */
    public void loadInterstitial() {
        if (!isInterstitialLoaded()) {

            // The dialog is created here but shown only in requestNewInterstitialAd, so a load
            // that is skipped never shows it.
            if (showAdLoading) {
                initProgressDialog();
            }

            if (isLoadable() && isNetworkAvailable()) {
                requestNewInterstitialAd();
            } else {
                adRequested = false;
                notifyActionListener(3);
            }
        }
    }

    public void setShowAdLoading(boolean showAdLoading) {
        this.showAdLoading = showAdLoading;
    }

    /**
     * Each call replaces the previous dialog. Cancelling it by a touch outside or by back still
     * marks the ad as requested, so a later showInterstitial call runs its checks and reports code
     * 1 if nothing is loaded.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(mActivity);
        progressDialog.setMessage("loading...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                adRequested = true;
                notifyActionListener(2);
            }
        });
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    private void showToastMessage(String messageText) {
        Toast.makeText(mActivity, messageText, Toast.LENGTH_SHORT).show();
    }

    private void showLogMessage(String messageText) {
        Log.d("GoogleHandlerUtil", messageText);
    }

    /**
     * The listener is set before loading, so it gets the outcome code of this load or skip.
     */
    public void loadInterstitial(InterstitialActionListener actionListener) {
        this.interstitialActionListener = actionListener;
        loadInterstitial();
    }

    private void requestNewInterstitialAd() {
        if (mInterstitialAd != null) {
            if (progressDialog != null) {
                progressDialog.show();
            }

            mInterstitialAd.loadAd(getAdRequest());
        }
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Reports code 1 when a load finished but no ad is ready, which lets callers continue with
     * their action. adRequested is cleared in every case, so each completed load allows at most
     * one show.
     */
    public void showInterstitial() {
        if (adRequested) {
            if (isInterstitialLoaded()) {
                mInterstitialAd.show();
            } else {
                onAdFailedToDisplay();
            }
        }
        adRequested = false;
    }

    private void onAdFailedToDisplay() {
        notifyActionListener(1);
    }

    /**
     * The listener gets code 4 when the shown ad closes, or 1 at once if nothing could be shown.
     */
    public void showInterstitial(InterstitialActionListener actionListener) {
        this.interstitialActionListener = actionListener;
        showInterstitial();
    }

    private boolean isInterstitialLoaded() {
        return mInterstitialAd != null && mInterstitialAd.isLoaded();
    }

    public void showStartAppAd() {
        isLoadable();
    }

    /**
     * Resets the counter through init and shows the given layout full screen for SPLASH_DURATION
     * ms in a dialog that cannot be cancelled. Loading dialogs are turned off during the splash so
     * none appears over it, and are turned back on when the splash is dismissed.
     */
    public void showSplash(final int res) {
        init();

        showAdLoading = false;

        View view = LayoutInflater.from(mActivity).inflate(res, null);
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
        // The Handler is bound to the looper of the calling thread, so this must be called from a
        // thread with a looper, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                showAdLoading = true;
            }
        }, SPLASH_DURATION);


    }

    public void showStartAppSplash(Bundle savedInstanceState, int res) {
        init();
        showAdLoading = false;
    }

    /**
     * The interstitial is shown first, then the activity is finished.
     */
    public void finish() {
        showInterstitial();
        mActivity.finish();
    }

    /**
     * The new activity starts first and the interstitial, if one is ready, is shown over it.
     */
    public void startActivity(Intent intent) {
        mActivity.startActivity(intent);
        showInterstitial();
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        mActivity.startActivityForResult(intent, requestCode);
        showInterstitial();
    }

    /**
     * When no load has finished, the listener gets code 1 at once, so the caller's action still
     * runs without waiting for an ad.
     */
    public void processInterstitialWithAction(InterstitialActionListener actionListener) {
        this.interstitialActionListener = actionListener;
        if (adRequested) {
            showInterstitial();
        } else {
            notifyActionListener(1);
        }
    }

    public void onActivityResult() {
        showInterstitial();
    }

    /**
     * Any failure while querying connectivity counts as offline.
     */
    private boolean isNetworkAvailable() {
        boolean isNetworkAvailable = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) mActivity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                isNetworkAvailable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isNetworkAvailable;
    }

    /**
     * Returns true when the stored count equals the threshold and then rotates the count. With a
     * threshold of 4 and a start value of 4: the first call returns true and stores 0, the next
     * four calls store 1, 2, 3 and 4 and return false, and the sixth returns true again.
     */
    private boolean isLoadable() {
        int counter = preferences.getInt(AD_COUNTER, interstitialCounter);
        SharedPreferences.Editor editor = preferences.edit();
        boolean isloadable = counter == interstitialCounter;

        // The counter only advances once an interstitial has been set up
        if (mInterstitialAd != null) {
            if (isloadable) {
                counter = 0;
            } else {
                counter++;
            }

            // Keeps the count in range if the threshold was lowered: a stored 6 with threshold 4
            // is not equal, becomes 7 and is reset to 0.
            if (counter > interstitialCounter) {
                counter = 0;
            }

            editor.putInt(AD_COUNTER, counter);
            editor.apply();
            editor.commit();
        }

        showLogMessage(counter + "-" + isloadable);
        return isloadable;
    }


    private void updateCounter() {
        int counter = preferences.getInt(AD_COUNTER, interstitialCounter);
        SharedPreferences.Editor editor = preferences.edit();

        boolean isLoadable = counter == interstitialCounter;
        if (isLoadable) {
            counter = 0;
        } else {
            counter++;
        }
        if (counter > interstitialCounter) {
            counter = 0;
        }

        showLogMessage(counter + "-" + isLoadable);

        editor.putInt(AD_COUNTER, counter);
        editor.apply();
        editor.commit();


    }

    public void resetCounter() {
        SharedPreferences.Editor editor = preferences.edit();


        editor.putInt(AD_COUNTER, interstitialCounter);
        editor.apply();
        editor.commit();
    }

    /**
     * Returns the stored flag and saves its opposite, so successive calls alternate between false
     * and true, starting with false.
     */
    public boolean isGoogleAd() {
        boolean isGoogleAd = preferences.getBoolean("admob_toggle_ad_network", false);
        SharedPreferences.Editor editor = preferences.edit();


        editor.putBoolean("admob_toggle_ad_network", !isGoogleAd);
        editor.apply();
        editor.commit();
        return isGoogleAd;
    }

    public void setInterstitialActionListener(InterstitialActionListener interstitialActionListener) {
        this.interstitialActionListener = interstitialActionListener;
    }

    public boolean isAdRequested() {
        return adRequested;
    }

    public interface InterstitialActionListener {
        void performAction(int resultCode);
    }

    /**
     * The listener is cleared after one call, so each registered listener hears only the first
     * outcome that follows.
     */
    private void notifyActionListener(int resultCode) {
        if (interstitialActionListener != null) {
            interstitialActionListener.performAction(resultCode);
            interstitialActionListener = null;
        }
    }
}
