/*
 * Shows the assets folder "img" as swipeable, zoomable pages, opens at the page for the list entry
 * passed as IMAGE_ID, and places an adaptive banner and an interstitial unit for this screen.
 */
package elrovex.manzilcureofyourproblems;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

public class PagerActivity extends BaseActivity {

    private int position = 0;
    ViewPager viewImage;

    /**
     * Maps each list position to the index of its starting page in the asset listing order;
     * IMAGE_ID must be between 0 and 13.
     */
    private int index[] = {0, 1, 6, 7, 9, 10, 11, 12, 14, 16, 17, 17, 18, 19};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);

        hideActionBar();

        Intent intent = getIntent();
        position = intent.getIntExtra("IMAGE_ID", 0);

        viewImage = findViewById(R.id.viewImage);

        RoyalPagerAdapter adapter = new RoyalPagerAdapter(this, "img", false);
        viewImage.setAdapter(adapter);

        // Pages are in reverse order, so count from the end
        int count = viewImage.getAdapter().getCount();
        // With 20 pages, entry 2 maps to index 6 and opens item 20-1-6 = 13.
        viewImage.setCurrentItem(count-1 - index[position]);

        googleHandler.showBanner(findViewById(R.id.adLayout), getString(R.string
                .emman_banner_id));

        googleHandler.initInterstitialAd(getString(R.string.emman_interstitial_id));

    }

}
