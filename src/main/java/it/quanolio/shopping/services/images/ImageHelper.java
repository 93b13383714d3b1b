/*
 * Loads remote images into ImageViews through the shared Picasso instance, with a colour
 * placeholder. Media-based loads pick a URL for the requested ImageSize in urlToUse, falling back
 * to the original URL. Loaders given a progress bar tint and show it, and hide it when Picasso
 * reports success or failure. On failure they show an error layout whose click hides it and
 * repeats the same load; the URL, Media-with-size and resized paths each have their own
 * error/retry pair. The remaining overloads skip missing URLs silently and report nothing.
 */
package it.quanolio.shopping.services.images;

import com.squareup.picasso.Callback;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import it.quanolio.shopping.QuanolioApplication;
import it.quanolio.shopping.R;
import it.quanolio.shopping.api.model.media.Media;
import it.quanolio.shopping.api.model.media.Urls;

public class ImageHelper {

    /**
     * Selects which Urls field urlToUse reads: THUMBNAIL the thumbnail, MOBILE the mobile URL,
     * FULL the large one.
     */
    public enum ImageSize {
        THUMBNAIL, MOBILE, FULL
    }

    /**
     * Package-level entry to the URL retry path, called from the failure callback in picassoLoad.
     */
    static void showUrlError(Context context, String url, ImageView imageView,
            ProgressBar loadingPb, LinearLayout errorLayout){
        showError(context, url, imageView, loadingPb, errorLayout);
    }

    /**
     * Package-level entry to the resized retry path, called from the failure callback in
     * picassoLoadResizedImage.
     */
    static void showMediaResizedError(Context context, Media media, ImageSize imageSize, ImageView imageView,
            ViewGroup resizedCanvas, ProgressBar loadingPb, LinearLayout errorLayout){
        showResizedError(context, media, imageSize, imageView, resizedCanvas, loadingPb, errorLayout);
    }

    /**
     * Loads the mobile URL with no progress or error views; null media or a null or empty mobile
     * URL leaves the view untouched.
     */
    public static void loadImage(Context context, @Nullable Media media, ImageView imageView) {
        if (media == null || media.getUrls().getMobile() == null || media.getUrls().getMobile().isEmpty())
            return;
        picassoLoad(context, media.getUrls().getMobile(), imageView, null, null);
    }



    public static void loadImage(String url, ImageView imageView) {
        if (url == null || url.isEmpty()) return;
        // No progress or error views are passed, so the application context only resolves the
        // placeholder colour.
        picassoLoad(QuanolioApplication.getAppContext(), url, imageView, null, null);
    }

    public static void loadImage(Context context, @Nullable Media media, ImageView imageView, ImageSize imageSize) {
        // Null media goes to the Media showError, which returns at once because no error layout is
        // passed, so nothing is loaded or shown.
        picassoLoad(context, media, imageSize, imageView, null, null);
    }

    public static void loadImage(Context context, @Nullable Media media, ImageView imageView, int width, int height) {
        if (media == null || media.getUrls().getMobile() == null || media.getUrls().getMobile().isEmpty())
            return;
        // Resizes to exactly the given width and height, and reports no failure because no
        // callback is attached.
        Picasso.get()
                .load(media.getUrls().getMobile())
                .resize(width, height)
                .placeholder(new ColorDrawable(context.getResources().getColor(R.color.placeholderImage)))
                .into(imageView);
    }

    public static void loadImage(Context context, @Nullable Media media, ImageSize imageSize, ImageView imageView,
            ProgressBar loadingPb, LinearLayout errorLayout) {
        picassoLoad(context, media, imageSize, imageView, loadingPb, errorLayout);
    }

    public static void loadImageWithCustomPlaceholder(@Nullable Media media, Drawable placeholder, ImageView imageView) {
        // Null media clears the view to transparent, while media without a thumbnail returns early
        // and keeps whatever the view showed before.
        if (media == null) {
            imageView.setImageResource(android.R.color.transparent);
        } else {
            Urls urls = media.getUrls();
            if (urls.getThumbnail() == null || urls.getThumbnail().isEmpty()) {
                return;
            }
            Picasso.get()
                    .load(urls.getThumbnail())
                    .placeholder(placeholder)
                    .into(imageView);
        }
    }

    public static void loadResizedImage(Context context, @Nullable Media media, ImageSize imageSize, ImageView imageView,
                                        ViewGroup resizedCanvas, ProgressBar loadingPb, LinearLayout errorLayout) {
        picassoLoadResizedImage(context, media, imageSize, imageView, resizedCanvas, loadingPb, errorLayout);
    }

    private static void picassoLoad(Context context, @Nullable Media media, ImageSize imageSize,
                                    ImageView imageView, ProgressBar loadingPb, LinearLayout errorLayout) {
        // Missing media is not silent here. The error layout, if given, is shown, and tapping it
        // calls this method again with the same media.
        if (media == null) {
            showError(context, media, imageSize, imageView, loadingPb, errorLayout);
            return;
        }

        picassoLoad(context, urlToUse(media, imageSize), imageView, loadingPb, errorLayout);
    }

    /**
     * Callers check media for null first. Only a null URL falls back to original; an empty string
     * is returned as is. For example, FULL with large null returns original, while MOBILE with an
     * empty mobile URL returns the empty string.
     */
    private static String urlToUse(@Nullable Media media, ImageSize imageSize) {
        Urls urls = media.getUrls();
        String urlToLoad = null;

        switch (imageSize) {
            case THUMBNAIL:
                urlToLoad = urls.getThumbnail();
                break;
            case MOBILE:
                urlToLoad = urls.getMobile();
                break;
            case FULL:
                urlToLoad = urls.getLarge();
                break;
        }

        if (urlToLoad == null) {
            urlToLoad = urls.getOriginal();
        }
        return urlToLoad;
    }

    private static void picassoLoadResizedImage(Context context, @Nullable Media media, ImageSize imageSize,
                                                ImageView imageView, ViewGroup resizedCanvas, ProgressBar loadingPb, LinearLayout errorLayout) {
        if (media == null) {
            showError(context, media, imageSize, imageView, loadingPb, errorLayout);
            return;
        }

        final String urlToUse = urlToUse(media, imageSize);

        // Tints the indeterminate drawable with mainColor and keeps it visible until one of the
        // callbacks below runs.
        if (loadingPb != null) {
            loadingPb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.mainColor),
                    PorterDuff.Mode.MULTIPLY);
            loadingPb.setVisibility(View.VISIBLE);
        }

        Picasso.get().load(urlToUse)
                .placeholder(new ColorDrawable(ContextCompat.getColor(context, R.color.placeholderImage)))
                .into(imageView,  new Callback() {
                    @Override
                    public void onSuccess() {
                        // The progress bar also decides whether the views are touched: errorLayout
                        // is used only when loadingPb is non-null, so the two must be passed
                        // together.
                        if (loadingPb != null){
                            loadingPb.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Without a progress bar, a failure shows no error layout and offers no
                        // retry.
                        if (loadingPb != null){
                            loadingPb.setVisibility(View.GONE);
                            showMediaResizedError(context, media, imageSize, imageView, resizedCanvas, loadingPb, errorLayout);
                        }
                    }
                });
    }


    private static void picassoLoad(Context context, @NonNull String url, ImageView imageView,
                                    ProgressBar loadingPb, LinearLayout errorLayout) {
        if (loadingPb != null) {
            loadingPb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.mainColor),
                    PorterDuff.Mode.MULTIPLY);
            loadingPb.setVisibility(View.VISIBLE);
        }

        // Same flow as picassoLoadResizedImage, but the retry goes through showUrlError, so every
        // retry reuses this exact URL.
        Picasso.get().load(url)
                .placeholder(new ColorDrawable(ContextCompat.getColor(context, R.color.placeholderImage)))
                .into(imageView,  new Callback() {
                    @Override
                    public void onSuccess() {
                        if (loadingPb != null){
                            loadingPb.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (loadingPb != null){
                            loadingPb.setVisibility(View.GONE);
                            showUrlError(context, url, imageView, loadingPb, errorLayout);
                        }
                    }
                });
    }

    /**
     * Here the caller's Callback handles completion: this method shows the tinted progress bar but
     * never hides it or shows an error. The progress tint uses placeholderImage and the
     * placeholder uses mainColor. fit and centerCrop scale the image to the view's measured
     * bounds, filling it and cropping the overflow.
     */
    public static void picassoLoadShowError(Context context, @NonNull Media media, ImageView imageView,
                                    ProgressBar loadingPb, Callback callback) {
        if (loadingPb != null) {
            loadingPb.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.placeholderImage),
                    PorterDuff.Mode.MULTIPLY);
            loadingPb.setVisibility(View.VISIBLE);
        }
        Urls urls = media.getUrls();
        if (urls.getMobile() == null || urls.getMobile().isEmpty()) {
            return;
        }
        Picasso.get().load(urls.getMobile())
                .placeholder(new ColorDrawable(ContextCompat.getColor(context, R.color.mainColor)))
                .fit()
                .centerCrop()
                .into(imageView, callback);
    }

    private static void showError(Context context, String url, ImageView imageView,
                                  ProgressBar loadingPb, LinearLayout errorLayout) {
        // errorLayout is not null-checked. This path is reached only from the failure callback,
        // which runs it only when a progress bar, and so an error layout, was passed.
        errorLayout.setVisibility(View.VISIBLE);

        // Each failure replaces the click listener, so one tap triggers exactly one reload of the
        // same URL.
        errorLayout.setOnClickListener(view -> {
            errorLayout.setVisibility(View.GONE);
            picassoLoad(context, url, imageView, loadingPb, errorLayout);
        });
    }

    private static void showError(Context context, Media media, ImageSize imageSize, ImageView imageView,
                                  ProgressBar loadingPb, LinearLayout errorLayout) {
        // callers without an error layout have nothing to show
        if (errorLayout == null) {
            return;
        }
        errorLayout.setVisibility(View.VISIBLE);

        errorLayout.setOnClickListener(view -> {
            errorLayout.setVisibility(View.GONE);
            picassoLoad(context, media, imageSize, imageView, loadingPb, errorLayout);
        });
    }

    private static void showResizedError(Context context, @Nullable Media media, ImageSize imageSize, ImageView imageView,
                                         ViewGroup resizedCanvas,
                                         ProgressBar loadingPb, LinearLayout errorLayout) {
        // As in the URL variant, errorLayout is assumed non-null. The retry goes back through
        // picassoLoadResizedImage with the same media and size, so urlToUse picks the URL again.
        errorLayout.setVisibility(View.VISIBLE);

        errorLayout.setOnClickListener(view -> {
            errorLayout.setVisibility(View.GONE);
            picassoLoadResizedImage(context, media, imageSize, imageView, resizedCanvas, loadingPb, errorLayout);
        });
    }

    public static void preFetchImage(String urlPrefetch) {

        if (urlPrefetch == null || urlPrefetch.isEmpty())
            return;

        // fetch downloads the image into Picasso's cache without a target, so a later load of the
        // same URL can be served from the cache.
        Picasso.get().load(urlPrefetch).fetch();
    }

}
