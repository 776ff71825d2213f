/*
 * Opens PagerActivity at index entries and tells which asset page is on screen by comparing the
 * top-left pixel Glide loaded into the visible ImageView with the same pixel decoded straight from
 * the asset. It also checks page order, the action bar and banner layout, and that Back reports a
 * shown interstitial and then finishes.
 */
package elrovex.manzilcureofyourproblems;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PagerActivityTest {

    /**
     * IMAGE_ID is the index entry's position, the extra Navigation is expected to send.
     */
    private PagerActivity open(int position) {
        Intent intent = new Intent().putExtra("IMAGE_ID", position);
        return Robolectric.buildActivity(PagerActivity.class, intent).setup().get();
    }

    static int assetColour(String name) throws Exception {
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(name))
                .getPixel(0, 0);
    }

    /** Waits until Glide has put an image in the view, then gives the image's colour. */
    static int loadedColour(ImageView view) throws Exception {
        // Up to 200 rounds of a pre-draw pass, 10 ms of main looper and 10 ms of real sleep for
        // Glide's background threads, about 4 s in all. Glide's cross-fade TransitionDrawable
        // marks arrival, and if it never comes the cast below throws.
        for (int i = 0; i < 200 && !(view.getDrawable() instanceof TransitionDrawable); i++) {
            view.getRootView().getViewTreeObserver().dispatchOnPreDraw();
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        TransitionDrawable crossFade = (TransitionDrawable) view.getDrawable();
        // Layer 1 of the cross-fade is the loaded image.
        return ((BitmapDrawable) crossFade.getDrawable(1)).getBitmap().getPixel(0, 0);
    }

    /** The colour of the page the pager shows. */
    private int shownColour(ViewPager viewImage) throws Exception {
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        for (int c = 0; c < viewImage.getChildCount(); c++) {
            // The child whose left edge sits at the pager's scroll offset is the one on screen.
            if (viewImage.getChildAt(c).getLeft() == viewImage.getScrollX()) {
                return loadedColour((ImageView) viewImage.getChildAt(c));
            }
        }
        throw new AssertionError("no page is shown");
    }

    @Test
    public void opensAtTheEntrysPageCountedFromTheFirstAsset() throws Exception {
        ViewPager viewImage = open(2).findViewById(R.id.viewImage);
        // With 20 assets shown in reverse, entry 2 starts at asset index 6, img/07.png, so the
        // pager item is 20 - 1 - 6 = 13.
        assertEquals(20 - 1 - 6, viewImage.getCurrentItem());
        assertEquals(assetColour("img/07.png"), shownColour(viewImage));

        // Al-Kafirun and Al-Ikhlas share page 17
        int kafirun = ((ViewPager) open(10).findViewById(R.id.viewImage)).getCurrentItem();
        assertEquals(kafirun, ((ViewPager) open(11).findViewById(R.id.viewImage)).getCurrentItem());
    }

    @Test
    public void pagesAreTheAssetsReversedUnderNoActionBarAboveTheBanner() throws Exception {
        PagerActivity pager = open(0);
        ViewPager viewImage = pager.findViewById(R.id.viewImage);
        List<String> files = new ArrayList<>();
        Collections.addAll(files, pager.getAssets().list("img"));
        assertEquals(files.size(), viewImage.getAdapter().getCount());

        viewImage.setCurrentItem(0, false);
        // Item 0 shows the last asset in list order, which confirms the reversal.
        assertEquals(assetColour("img/" + files.get(files.size() - 1)), shownColour(viewImage));

        // An adapter on the same folder built with true puts the first asset at item 0 instead.
        viewImage.setAdapter(new RoyalPagerAdapter(pager, "img", true));
        assertEquals(assetColour("img/" + files.get(0)), shownColour(viewImage));

        assertFalse(pager.getSupportActionBar().isShowing());
        LinearLayout adLayout = pager.findViewById(R.id.adLayout);
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
        assertTrue(viewImage.getHeight() > 0);
        // The banner sits below the pager, which keeps a non-zero height.
        assertTrue(adLayout.getTop() >= viewImage.getBottom());
    }

    @Test
    public void backShowsTheLoadedInterstitialThenLeavesThePages() {
        PagerActivity pager = open(2);
        // One second lets the 500 ms interstitial load finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<Integer> codes = new ArrayList<>();
        pager.googleHandler.setInterstitialActionListener(codes::add);

        pager.onBackPressed();

        assertEquals(Collections.singletonList(4), codes);
        assertTrue(pager.isFinishing());
    }
}
