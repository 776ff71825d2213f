/*
 * Drives GoogleHandler through Robolectric activities and checks the integer codes it hands to
 * interstitial listeners, the sizes and unit ids of the banners it adds, and what isGoogleAd
 * returns on successive calls. InterstitialAd answers each load on the main looper after 500 ms,
 * so each test idles the looper past that before it expects a result.
 */
package elrovex.manzilcureofyourproblems;

import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoogleHandlerTest {

    /**
     * Every code reported to any listener in a test, in arrival order; each test compares the
     * whole list.
     */
    private final List<Integer> codes = new ArrayList<>();

    @After
    public void loadsSucceedAgain() {
        // failLoads is static and outlives the test that sets it, so clearing it keeps the next
        // test's loads succeeding.
        InterstitialAd.failLoads = false;
    }

    /** Each resume asks for an interstitial; the codes it reports are collected. */
    private void resume(ActivityController<? extends BaseActivity> controller) {
        controller.get().googleHandler.setInterstitialActionListener(codes::add);
        // Pause then resume runs BaseActivity's onPause and onResume, which reach the handler, and
        // the 1 s idle outlasts the 500 ms load.
        controller.pause().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void oneResumeInFiveLoadsAfterInitAndAStoredThresholdIsKept() {
        ActivityController<Navigation> controller = Robolectric.buildActivity(Navigation.class).setup();
        // Five seconds cover the splash and the first load started during setup.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        GoogleHandler googleHandler = controller.get().googleHandler;
        // init's first load went through: showing it reports 4
        googleHandler.showInterstitial(codes::add);
        for (int i = 0; i < 5; i++) {
            resume(controller);
        }
        // The test expects 4 from the show, then 3 for each of the first four resumes and 0 for
        // the fifth, so one resume in five loads.
        assertEquals(Arrays.asList(4, 3, 3, 3, 3, 0), codes);

        // The value set here is read by the next handler: a fresh Navigation is expected to show
        // 4, then report 3 and 0 on two resumes.
        googleHandler.setInterstitialCounter(1);
        ActivityController<Navigation> next = Robolectric.buildActivity(Navigation.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        codes.clear();
        next.get().googleHandler.showInterstitial(codes::add);
        resume(next);
        resume(next);
        assertEquals(Arrays.asList(4, 3, 0), codes);
    }

    @Test
    public void failuresAndCancelsReportTheirCodes() {
        // Only created, so no resume has asked for a load yet.
        ActivityController<PagerActivity> controller = Robolectric.buildActivity(PagerActivity.class).create();
        GoogleHandler googleHandler = controller.get().googleHandler;
        // nothing loaded yet
        googleHandler.processInterstitialWithAction(codes::add);

        InterstitialAd.failLoads = true;
        googleHandler.setInterstitialActionListener(codes::add);
        controller.start().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the failed load allows one show, which has nothing to show
        googleHandler.showInterstitial(codes::add);

        InterstitialAd.failLoads = false;
        googleHandler.resetCounter();
        googleHandler.loadInterstitial(codes::add);
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Three 1s for the call with nothing loaded, the failed load and the empty show, then 2
        // for cancelling the dialog loadInterstitial opened; the load that lands after the cancel
        // adds no code.
        assertEquals(Arrays.asList(1, 1, 1, 2), codes);
    }

    /**
     * xhdpi gives density 2, so the adaptive width check tells dp from pixels: a 640 px wide
     * screen would give 320.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void bannersTakeTheirSizesAndTestAdsTheTestIds() {
        PagerActivity pager = Robolectric.buildActivity(PagerActivity.class).setup().get();
        GoogleHandler googleHandler = pager.googleHandler;
        LinearLayout adLayout = new LinearLayout(pager);
        // Each show call is expected to put its new AdView at child 0, which the checks read.
        googleHandler.showSmartBanner(adLayout, "banner");
        assertSame(AdSize.SMART_BANNER, ((AdView) adLayout.getChildAt(0)).getAdSize());
        googleHandler.showLargeBanner(adLayout, "banner");
        assertSame(AdSize.LARGE_BANNER, ((AdView) adLayout.getChildAt(0)).getAdSize());
        googleHandler.showRectangle(adLayout, "banner");
        assertSame(AdSize.MEDIUM_RECTANGLE, ((AdView) adLayout.getChildAt(0)).getAdSize());
        assertEquals("banner", ((AdView) adLayout.getChildAt(0)).getAdUnitId());
        // With test ads on, the unit id passed in is expected to be replaced by
        // ADMOB_BANNER_TEST_ID.
        googleHandler.setTestAds(true);
        googleHandler.showBanner(adLayout, "banner");
        AdView adaptive = (AdView) adLayout.getChildAt(0);
        DisplayMetrics display = pager.getResources().getDisplayMetrics();
        assertEquals((int) (display.widthPixels / display.density), adaptive.getAdSize().getWidth());
        assertTrue(display.density > 1);
        assertEquals(GoogleHandler.ADMOB_BANNER_TEST_ID, adaptive.getAdUnitId());

        // Successive calls are expected to alternate false, true, false.
        assertFalse(googleHandler.isGoogleAd());
        assertTrue(googleHandler.isGoogleAd());
        assertFalse(googleHandler.isGoogleAd());
    }
}
