/*
 * Three Glide 3 loaders that put a URL's image into an ImageView: as loaded, with rounded corners,
 * or as a circle. Each request is tied to the given context's lifecycle. The placeholder shows
 * until the image arrives.
 */
package com.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.common.glide.transformer.GlideRoundTransform;

/**
 * Glide 3 加载网络图片, placeholder 可为 null.
 */
public class GlideUtils {

    public static void showImageView(Context context, Drawable placeholder, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(placeholder).into(imageView);
    }

    //radius 为圆角, dp
    public static void showImageViewToRound(Context context, Drawable placeholder, String url, ImageView imageView, int radius) {
        // CenterCrop runs before the rounding transform, so the corners are cut on the already
        // cropped bitmap. In the reverse order, the crop could trim the rounded corners away.
        Glide.with(context).load(url).placeholder(placeholder)
                .transform(new CenterCrop(context), new GlideRoundTransform(context, radius)).into(imageView);
    }

    public static void showImageViewToCircle(Context context, Drawable placeholder, String url, final ImageView imageView) {
        // The image is loaded as a Bitmap and center-cropped. The overridden setResource then
        // replaces the target's default display with a circular drawable.
        Glide.with(context).load(url).asBitmap().placeholder(placeholder).centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                // setCircular uses half of the shorter side as the radius, so a non-square bitmap
                // becomes a circle of its smaller dimension.
                circle.setCircular(true);
                imageView.setImageDrawable(circle);
            }
        });
    }
}
