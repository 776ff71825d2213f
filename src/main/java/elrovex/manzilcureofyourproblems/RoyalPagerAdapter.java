package elrovex.manzilcureofyourproblems;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import uk.co.senab.photoview.PhotoView;

/**
 * One zoomable page for each file in an assets folder. Pages follow the asset listing order,
 * reversed unless isInitialItemFirst is set.
 */
public class RoyalPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<String> files;
    private String folderName;


    /**
     * The list is read only here, so the page count stays fixed for the life of the adapter.
     */
    public RoyalPagerAdapter(Context context, String folderName, boolean isInitialItemFirst) {
        mContext = context;
        this.folderName = folderName;
        try {
            String[] filelist = context.getAssets().list(folderName);
            files = new ArrayList<String>(Arrays.asList(filelist));
            // Passing false reverses the order, so the last listed file becomes page 0;
            // PagerActivity relies on this when it counts from the end.
            if (!isInitialItemFirst) {
                Collections.reverse(files);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public View instantiateItem(ViewGroup collection, int position) {
        PhotoView photoView = new PhotoView(collection.getContext());
        photoView.setScaleType(ImageView.ScaleType.FIT_XY);

        String imgPath = GlideHelper.ASSET_PREFIX.concat(folderName).concat("/")
                .concat(files.get(position));
        GlideHelper.loadImageWithGlide(mContext, photoView, imgPath);
        collection.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        // The view is returned as the page key, which is why isViewFromObject compares by
        // identity.
        return photoView;
    }


    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Removing the view lets ViewPager drop pages it no longer needs.
        collection.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
