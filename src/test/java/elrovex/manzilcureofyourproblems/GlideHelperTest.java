/*
 * Checks how GlideHelper turns a string into a model Glide can load, one prefix per case, and that
 * a resource id and a file path each end up as an image in an attached view.
 */
package elrovex.manzilcureofyourproblems;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class GlideHelperTest {

    @Test
    public void glideUriFollowsThePrefix() {
        assertEquals("https://host/a.png", GlideHelper.getGlideUri("https://host/a.png"));
        assertEquals(42, GlideHelper.getGlideUri("drawable://42"));
        assertEquals(Uri.parse("file:///android_asset/img/01.png"), GlideHelper.getGlideUri("assets://img/01.png"));
        assertEquals(new File("/sdcard/a.png"), GlideHelper.getGlideUri("/sdcard/a.png"));
        assertEquals("a", GlideHelper.getGlideUri("a"));
        assertNull(GlideHelper.getGlideUri(null));
        try {
            GlideHelper.getGlideUri("drawable://star");
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void drawableAndFilePathsLoadIntoTheView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView drawable = new ImageView(activity);
        // The view is attached so it gets laid out and pre-draw passes reach Glide, which
        // loadedColour drives.
        activity.setContentView(drawable);
        GlideHelper.loadImageWithGlide(activity, drawable, "drawable://" + android.R.drawable.star_big_on);
        // throws unless the image arrives
        PagerActivityTest.loadedColour(drawable);

        // The asset is copied into the cache dir so that a plain file path on disk exists to load.
        File page = new File(activity.getCacheDir(), "page.png");
        try (InputStream in = activity.getAssets().open("img/05.png")) {
            Files.copy(in, page.toPath());
        }
        ImageView file = new ImageView(activity);
        activity.setContentView(file);
        GlideHelper.loadImageWithGlide(activity, file, page.getPath());
        // Pixel (0,0) of the decoded asset serves as its fingerprint.
        assertEquals(PagerActivityTest.assetColour("img/05.png"), PagerActivityTest.loadedColour(file));
    }
}
