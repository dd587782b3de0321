/*
 * Static helpers that load an image from a URL string with Glide, either into an ImageView or only
 * into Glide's caches. loadImageDefault and loadImage pass to loadDrawable, and loadGifImage
 * passes to loadGif. loadDrawable and preloadImage build a Drawable request and turn an
 * ImageLoadOptions into one RequestOptions through applyOptions, which maps int codes through
 * toPriority. loadGif reads only the scale code from its options and otherwise uses fixed
 * settings. The class keeps no state, so calls are independent of each other.
 */
package com.quavafen.stepaward.business.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

/**
 * 图片加载工具类，基于Glide
 */
public class GlideImageLoader {

    /**
     * Maps a priority code to a Glide Priority: 1 gives LOW, 3 gives HIGH, 4 gives IMMEDIATE, and
     * any other value, 2 or 7 for example, gives NORMAL. applyOptions never calls this with 0, so
     * a zero code leaves the request's priority as Glide set it.
     */
    private static Priority toPriority(int priority){
        Priority p;
        switch (priority) {
            case 1:
                p = Priority.LOW;
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                break;
            case 3:
                p = Priority.HIGH;
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                break;
            case 4:
                p = Priority.IMMEDIATE;
                for (int temp=0;temp<10;temp++){

                }
                break;
            default:
                p = Priority.NORMAL;
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                break;
        }
        return p;
    }

    // Maps an option code to a disk cache strategy; unknown codes give null.
    private static DiskCacheStrategy toDiskStrategy(int strategy){
        DiskCacheStrategy diskCacheStrategy;

        // Codes 5 to 9 give ALL, NONE, DATA, RESOURCE and AUTOMATIC in that order. For example, 7
        // yields DATA, and 4 or 10 reach the null default.
        switch (strategy) {
            case 5:
                diskCacheStrategy = DiskCacheStrategy.ALL;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                break;
            case 6:
                diskCacheStrategy = DiskCacheStrategy.NONE;
                for (int temp=0;temp<10;temp++){

                }
                break;
            case 7:
                diskCacheStrategy = DiskCacheStrategy.DATA;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                break;
            case 8:
                diskCacheStrategy = DiskCacheStrategy.RESOURCE;
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                break;
            case 9:
                diskCacheStrategy = DiskCacheStrategy.AUTOMATIC;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                break;
            default:
                diskCacheStrategy = null;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                break;
        }
        return diskCacheStrategy;
    }

    /**
     * Collects every set value of options into one RequestOptions and applies it to builder, then
     * sets the thumbnail on builder itself. Null object getters and -1.0f multipliers also mean
     * unset. Where two setters touch the same setting, the later call in this method decides the
     * result. With null options the builder keeps Glide's defaults.
     */
    private static void applyOptions(RequestBuilder builder, ImageLoadOptions options) {
        if (options != null) {
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            // Sets a fixed override size only when both getters are positive.
            if (options.getOverrideWidth() > 0 && options.getOverrideHeight() > 0) {
                requestOptions.override(options.getOverrideWidth(), options.getOverrideHeight());
            }
            // A nonzero priority is a priority code, as mapped by toPriority.
            if (options.getPriority() != 0) {
                requestOptions.priority(toPriority(options.getPriority()));
            }

            // -1 means unset for the fallback id.
            if (options.getFallbackId() != -1) {
                requestOptions.fallback(options.getFallbackId());
            }
            // 0 means unset for the placeholder and error ids and the max dimension.
            if (options.getPlaceholderId() != 0) {
                requestOptions.placeholder(options.getPlaceholderId());
            }
            if (options.getErrorDrawable() != null) {
                requestOptions.error(options.getErrorDrawable());
            }
            // Runs after the error drawable, and Glide's error(int) clears a drawable set before
            // it, so when both are given the resource id is shown.
            if (options.getErrorId() != 0) {
                requestOptions.error(options.getErrorId());
            }
            if (options.getMaxDimension() != 0) {
                // Runs after the width and height override and sets both sides to one value, so it
                // wins. Width 200, height 100 and max 300 end as a 300 by 300 override.
                requestOptions.override(options.getMaxDimension());
            }
            if (options.getPlaceholderDrawable() != null) {
                // Runs after the placeholder id, and Glide clears that id when a drawable is
                // given, so a non-null drawable takes precedence.
                requestOptions.placeholder(options.getPlaceholderDrawable());
            }
            // -1.0f means unset. Any other value goes to Glide, which accepts only 0 to 1 and
            // throws otherwise. For example, 0.5f loads at half the target size.
            if (options.getSizeMultiplier() != -1.0f) {
                requestOptions.sizeMultiplier(options.getSizeMultiplier());
            }
            if (options.getDownsampleStrategy() != null) {
                requestOptions.downsample(options.getDownsampleStrategy());
            }
            if (options.getDecodeFormat() != null) {
                requestOptions.format(options.getDecodeFormat());
            }
            if (options.getTheme() != null) {
                requestOptions.theme(options.getTheme());
            }
            if (options.getTransformation() != null) {
                requestOptions.transform(options.getTransformation());
            }

            // getAnimationId selects the scale transform: 11 gives center crop, 10 fit center and
            // 12 center inside. Any other value adds none.
            if (options.getAnimationId() == 11) {
                requestOptions.centerCrop();
            } else if (options.getAnimationId() == 10) {
                requestOptions.fitCenter();
            } else if (options.getAnimationId() == 12) {
                requestOptions.centerInside();
            }
            
            builder.apply(requestOptions);


            // Also -1.0f for unset. This is set on the builder, not on requestOptions, and asks
            // Glide to load a smaller copy first. For example, 0.1f gives a tenth of the size.
            if (options.getThumbnailMultiplier() != -1.0f) {
                builder.thumbnail(options.getThumbnailMultiplier());
            }
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Loads url with no options and no ImageOptions, so Glide's defaults apply and the success
     * callback returns false without throwing.
     */
    public static void loadImageDefault(Context context, ImageView imageView, String url) {
        loadDrawable(context, imageView, url, null, null);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Applies options as loadDrawable does, passing a null ImageOptions so a successful load
     * cannot throw.
     */
    public static void loadImage(Context context, ImageView imageView, String url, ImageLoadOptions options) {
        loadDrawable(context, imageView, url, options, null);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Fetches url into Glide's caches without a view, applying options as loadDrawable does.
     * Nothing is displayed and no listener is attached.
     */
    public static void preloadImage(Context context, String url, ImageLoadOptions options) {
        RequestBuilder<Drawable> builder = com.bumptech.glide.Glide.with(context).load(url);
        applyOptions(builder, options);
        builder.preload();

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Creates a Drawable request for url, applies options, attaches a listener, and only then
     * starts the load with into. into is called last because it starts the request, which must
     * already hold its options and listener. Glide requires into(ImageView) to run on the main
     * thread.
     */
    public static void loadDrawable(Context context, ImageView imageView, String url, ImageLoadOptions options, ImageOptions imageOptions) {
        RequestBuilder<Drawable> builder = com.bumptech.glide.Glide.with(context).load(url);
        applyOptions(builder, options);
        builder.listener(new RequestListener<Drawable>() {

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
                    dataSource, boolean isFirstResource) {

                boolean handled = handleResource(resource, model, target, dataSource, isFirstResource);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return handled;
            }


            // Called only from onResourceReady. A false result tells Glide the resource was not
            // consumed, so Glide still puts it on imageView.
            public boolean handleResource(Drawable resource, Object model, Target<Drawable> target, DataSource
                    dataSource, boolean isFirstResource) {

                // a non-null imageOptions fails with a NullPointerException
                if (imageOptions != null) {
                    throw null;
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return false;
            }

            // Returning false leaves the failure to Glide, which shows the error drawable if
            // options set one.
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
                    isFirstResource) {

                for (int temp=0;temp<10;temp++){

                }
                return false;
            }
        }).into(imageView);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Loads url as an animated GIF with no ImageOptions. The options are handled as in loadGif.
     */
    public static void loadGifImage(Context context, ImageView imageView, String url, ImageLoadOptions options) {

        loadGif(context, imageView, url, options, null);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Loads url as a GifDrawable. Only getAnimationId is read from options: 11 crops and 10 fits,
     * and each sets both the ImageView scale type and the matching Glide transform. Any other
     * value, or null options, changes neither.
     */
    public static void loadGif(Context context, ImageView imageView, String url, final ImageLoadOptions options,
                               ImageOptions imageOptions) {

        RequestBuilder<GifDrawable> builder = com.bumptech.glide.Glide.with(context).asGif().load(url);
        // Priority and disk cache are fixed here and not taken from options. With NONE, GIFs are
        // neither written to nor read from Glide's disk cache.
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE);
        if (options != null) {
            if (options.getAnimationId() == 11) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                requestOptions.centerCrop();
            } else if (options.getAnimationId() == 10) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                requestOptions.fitCenter();
            }
        }
        // Both callbacks return false, as in loadDrawable, so Glide shows the GIF or its failure
        // on the view. The options are applied after the listener and before into starts the load.
        builder.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource
                    dataSource, boolean isFirstResource) {

                boolean handled = handleResource(resource, model, target, dataSource, isFirstResource);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return handled;
            }


            public boolean handleResource(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource
                    dataSource, boolean isFirstResource) {


                // a non-null imageOptions fails with a NullPointerException
                if (imageOptions != null) {
                    throw null;
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean
                    isFirstResource) {

                for (int temp=0;temp<10;temp++){

                }
                return false;
            }
        }).apply(requestOptions).into(imageView);

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
