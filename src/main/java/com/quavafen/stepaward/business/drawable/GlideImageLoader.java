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

import unnamed.o00O0Oo0;

/**
 * 图片加载工具类，基于Glide
 */
public class GlideImageLoader {

    /**
     * Maps an option code to a Glide priority: 1 is LOW, 3 is HIGH, 4 is IMMEDIATE, and any other
     * value (2 included) is NORMAL.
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

        switch (strategy) {
            case 5:
                diskCacheStrategy = DiskCacheStrategy.oo00OOoO;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                break;
            case 6:
                diskCacheStrategy = DiskCacheStrategy.oooOoo00;
                for (int temp=0;temp<10;temp++){

                }
                break;
            case 7:
                diskCacheStrategy = DiskCacheStrategy.ooO000O0;
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                break;
            case 8:
                diskCacheStrategy = DiskCacheStrategy.o0oO0Ooo;
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                break;
            case 9:
                diskCacheStrategy = DiskCacheStrategy.o0OOO0;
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
     * Copies the set fields of options onto builder. With null options the builder is left
     * unchanged. Each field has its own "unset" value, which this method skips.
     */
    private static void applyOptions(RequestBuilder builder, ImageLoadOptions options) {
        if (options != null) {
            BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
            // Sets a fixed override size only when both getters are positive. The error id is
            // passed first and the placeholder id second.
            if (options.getErrorId() > 0 && options.getPlaceholderId() > 0) {
                requestOptions.override(options.getErrorId(), options.getPlaceholderId());
            }
            // A nonzero getOverrideWidth() is read as a priority code, as mapped by toPriority.
            if (options.getOverrideWidth() != 0) {
                requestOptions.priority(toPriority(options.getOverrideWidth()));
            }
            // A nonzero getOverrideHeight() is read as a disk-cache code. Codes that
            // toDiskStrategy does not know leave the builder's strategy unchanged. The code is
            // mapped twice, and both calls give the same constant.
            if (options.getOverrideHeight() != 0) {
                if (toDiskStrategy(options.getOverrideHeight()) != null) {
                    requestOptions.diskCacheStrategy(toDiskStrategy(options.getOverrideHeight()));
                }
            }

            // -1 means unset for both resource ids.
            if (options.getFallbackId() != -1) {
                requestOptions.O00O0000(options.getFallbackId());
            }
            if (options.getResourceId() != -1) {
                requestOptions.oOOoooOo(options.getResourceId());
            }
            // 0 means unset for the priority and the max dimension.
            if (options.getPriority() != 0) {
                requestOptions.o00Oo00o(options.getPriority());
            }
            if (options.getErrorDrawable() != null) {
                requestOptions.o0oO0Oo0(options.getErrorDrawable());
            }
            if (options.getMaxDimension() != 0) {
                requestOptions.oO0ooooo(options.getMaxDimension());
            }
            if (options.getPlaceholderDrawable() != null) {
                requestOptions.OOOO00(options.getPlaceholderDrawable());
            }
            // -1.0f means unset for both multipliers.
            if (options.getSizeMultiplier() != -1.0f) {
                requestOptions.sizeMultiplier(options.getSizeMultiplier());
            }
            if (options.getDownsampleStrategy() != null) {
                requestOptions.oo0o00o0(options.getDownsampleStrategy());
            }
            if (options.getDecodeFormat() != null) {
                requestOptions.o0o0OOO(options.getDecodeFormat());
            }
            if (options.getTheme() != null) {
                requestOptions.o0Oo0oo0(options.getTheme());
            }
            if (options.getTransformation() != null) {
                requestOptions.oO00O0O0(options.getTransformation());
            }

            // Only animation ids 10, 11 and 12 add a call. Any other id adds nothing.
            if (options.getAnimationId() == 11) {
                requestOptions.o0oO0Ooo();
            } else if (options.getAnimationId() == 10) {
                requestOptions.ooOO0ooo();
            } else if (options.getAnimationId() == 12) {
                requestOptions.oooOoo00();
            }
            
            // The collected options go onto the builder before the thumbnail. The thumbnail
            // multiplier is set on the builder itself, not on requestOptions.
            builder.apply(requestOptions);


            if (options.getThumbnailMultiplier() != -1.0f) {
                builder.ooOoOOO0(options.getThumbnailMultiplier());
            }
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Loads url with no load options and no image options.
     */
    public static void loadImageDefault(Context context, ImageView imageView, String url) {
        loadDrawable(context, imageView, url, null, null);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void loadImage(Context context, ImageView imageView, String url, ImageLoadOptions options) {
        loadDrawable(context, imageView, url, options, null);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Starts a request with no ImageView target. Only options shape it.
     */
    public static void preloadImage(Context context, String url, ImageLoadOptions options) {
        RequestBuilder<Drawable> builder = com.bumptech.glide.Glide.with(context).load(url);
        applyOptions(builder, options);
        builder.oO00OO();

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Loads url into imageView. The listener always returns false, so Glide itself sets the result
     * or the error image on the target.
     */
    public static void loadDrawable(Context context, ImageView imageView, String url, ImageLoadOptions options, ImageOptions imageOptions) {
        RequestBuilder<Drawable> builder = com.bumptech.glide.Glide.with(context).load(url);
        applyOptions(builder, options);
        builder.o0OOOOo(new RequestListener<Drawable>() {

            @Override
            public boolean onResourceReady(Drawable resource, Object model, o00O0Oo0<Drawable> target, DataSource
                    dataSource, boolean isFirstResource) {

                boolean handled = handleResource(resource, model, target, dataSource, isFirstResource);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return handled;
            }


            public boolean handleResource(Drawable resource, Object model, o00O0Oo0<Drawable> target, DataSource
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

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, o00O0Oo0<Drawable> target, boolean
                    isFirstResource) {

                for (int temp=0;temp<10;temp++){

                }
                // false lets Glide go on with its normal failure handling.
                return false;
            }
        }).into(imageView);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void loadGifImage(Context context, ImageView imageView, String url, ImageLoadOptions options) {

        loadGif(context, imageView, url, options, null);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Loads url as an animated GIF. Priority is always HIGH with one fixed disk strategy. From
     * options, only animation ids 10 and 11 are read. Each of them also sets the view's scale type
     * before loading.
     */
    public static void loadGif(Context context, ImageView imageView, String url, final ImageLoadOptions options,
                               ImageOptions imageOptions) {

        RequestBuilder<GifDrawable> builder = com.bumptech.glide.Glide.with(context).asGif().load(url);
        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.oooOoo00);
        if (options != null) {
            if (options.getAnimationId() == 11) {
                // Id 11 pairs CENTER_CROP with its request call, and id 10 pairs FIT_CENTER. Id 12
                // is ignored here.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                requestOptions.o0oO0Ooo();
            } else if (options.getAnimationId() == 10) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                requestOptions.ooOO0ooo();
            }
        }
        builder.o0OOOOo(new RequestListener<GifDrawable>() {
            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, o00O0Oo0<GifDrawable> target, DataSource
                    dataSource, boolean isFirstResource) {

                boolean handled = handleResource(resource, model, target, dataSource, isFirstResource);
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return handled;
            }


            public boolean handleResource(GifDrawable resource, Object model, o00O0Oo0<GifDrawable> target, DataSource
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
            public boolean onLoadFailed(@Nullable GlideException e, Object model, o00O0Oo0<GifDrawable> target, boolean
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
