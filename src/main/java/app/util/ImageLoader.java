/*
 * Static helpers that start a Glide request bound to the given context and put the result into the
 * view: plain, with placeholder and error drawables, or with rounded corners.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads an image (URL or file path) into a view with Glide.
 */
public class ImageLoader {

    /**
     * The private constructor stops instances, since every member is static.
     */
    private ImageLoader() {
    }

    public static void load(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        // The placeholder shows while loading; the error drawable replaces it when the load fails.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(errorRes))
                .into(imageView);
    }

    /**
     * The image with its corners rounded by radius px.
     */
    public static void loadRounded(Context context, String url, int radius, ImageView imageView, int placeholderRes, int errorRes) {
        // The radius is in pixels, so a dp size needs DensityUtil.dp2px first.
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)).placeholder(placeholderRes).error(errorRes))
                .into(imageView);
    }
}
