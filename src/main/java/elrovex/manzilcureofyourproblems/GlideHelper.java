package elrovex.manzilcureofyourproblems;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

public class GlideHelper {
    public static final String DRAWABLE_PREFIX = "drawable://";
    public static final String ASSET_PREFIX = "assets://";

    public static void loadImageWithGlide(Context context, ImageView imageView, String path) {
        if (path == null) return;

        // Paths of length 0 or 1 load nothing and leave the view unchanged.
        if (path.length() > 1) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                Glide.with(context)
                        .load(path)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(imageView);

            } else if (path.startsWith(DRAWABLE_PREFIX)) {

                try {
                    int drawableResourceId = Integer.parseInt(path.substring(DRAWABLE_PREFIX.length()));

                    Glide.with(context)
                            .load(drawableResourceId)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (path.startsWith(ASSET_PREFIX)) {
                final String assetName = path.substring(ASSET_PREFIX.length());

                // Timestamp signature bypasses the cache so assets are always reloaded
                Glide.with(context).load(Uri.parse("file:///android_asset/" + assetName))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))).into
                        (imageView);

            } else {
                // Any other string is taken as a filesystem path, with no check that the file
                // exists.
                Glide.with(context)
                        .load(new File(path))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(imageView);
            }
        }
    }


    /**
     * Same mapping as loadImageWithGlide, returning a String, Integer, Uri or File; unlike that
     * method, a bad drawable id throws to the caller here.
     */
    public static Object getGlideUri(String path) {
        if (path != null && path.length() > 1) {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                return path;
            } else if (path.startsWith(DRAWABLE_PREFIX)) {
                return Integer.parseInt(path.substring(DRAWABLE_PREFIX.length()));

            } else if (path.startsWith(ASSET_PREFIX)) {
                final String assetName = path.substring(ASSET_PREFIX.length());

                return Uri.parse("file:///android_asset/" + assetName);


            } else {
                return new File(path);
            }

        } else {
            // Null and one-character paths come back unchanged.
            return path;
        }
    }
}
