/*
 * Loads an image URL into an ImageView as a center-cropped bitmap shown as a circle, using Glide.
 */
package com.lz.localgamekslx.utils.GlideUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 图片加载
 */
public class GlideUtil {

    /**
     * 加载圆形头像
     */
    public static void loadCircleBitmap(final Context context, final ImageView imageView, String url) {
        if (context == null || imageView == null) return;
        // The request is bound to the application context rather than an Activity's lifecycle;
        // asBitmap makes setResource receive a Bitmap that can be wrapped and rounded.
        Glide.with(context.getApplicationContext()).load(url).asBitmap().centerCrop()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // setCircular clips the drawable to a circle whose diameter is the shorter
                        // side of the cropped bitmap.
                        drawable.setCircular(true);
                        imageView.setImageDrawable(drawable);
                    }
                });
    }
}
