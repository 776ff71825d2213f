// Stand-in for the Google Mobile Ads SDK: it serves no real ads. Only what GoogleHandler calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A load answers on the main looper after LOAD_TIME ms with a blank ad; show() opens and closes it.
 */
public class InterstitialAd {
    private static final long LOAD_TIME = 500;
    /** Only a test's own call sets this: every load then fails. */
    public static boolean failLoads = false;

    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (failLoads) {
                    adListener.onAdFailedToLoad(new LoadAdError());
                } else {
                    loaded = true;
                    adListener.onAdLoaded();
                }
            }
        }, LOAD_TIME);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            adListener.onAdOpened();
            adListener.onAdClosed();
        }
    }
}
