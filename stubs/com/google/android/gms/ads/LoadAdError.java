// Stand-in for the Google Mobile Ads SDK: it serves no real ads. Only what GoogleHandler calls.
package com.google.android.gms.ads;

public class LoadAdError {
}
