/*
 * Loads an image from a path into an ImageView with Glide. Each load shows a placeholder while
 * loading and an error drawable on failure, with center crop and a cross-fade. The mode overloads
 * add a transform: mode 0 crops to a circle with GlideCircleTransform and an override size, and
 * mode 1 uses GlideRoundTransform for rounded corners. Both mode branches skip the load when width
 * or height is not positive, and any other mode loads nothing. The Activity overloads also skip
 * the load once the activity is finishing or destroyed.
 */
package com.lenovo.smartmusic.music.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * 负责加载网络图片
 *
 */
public class GlideImgManager {
    /**
     * 加载网络图片
     */
    public static void glideLoader(Activity context, String path, int width, int height, int error, int placeholder, ImageView into) {
        // Glide.with throws for a destroyed activity, so the load is dropped once the activity is
        // finishing or destroyed.
        if (context.isFinishing() || context.isDestroyed()) {
            return;
        }
        // Binding to the activity lets Glide pause and clear the request with the activity's
        // lifecycle.
        Glide.with(context)
                .load(path)
                .placeholder(placeholder)
                .error(error)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(into);
    }

    /**
     * 加载网络图片
     * mode 加载模式
     * Mode = 0 圆形
     * Mode = 1 圆角
     */
    public static void glideLoader(Activity context, String path, int width, int height, int error, int placeholder, ImageView into, int mode) {
            if (context.isFinishing() || context.isDestroyed()) {
                return;
            }
            if (0 == mode) {
                // A size of 0, as in a view that has not been laid out yet, would reach
                // override(0, 0), so the load is skipped and the view keeps whatever it showed.
                if (width <= 0 || height <= 0) {
                    return;
                }
                Glide.with(context)
                        .load(path)
                        .placeholder(placeholder)
                        .error(error)
                        .centerCrop()
                        .override(width, height)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(new GlideCircleTransform(context))
                        .into(into);
            } else if (1 == mode) {
                // Same guard as mode 0, but here the size is not passed to Glide, which then sizes
                // the request from the target view.
                if (width <= 0 || height <= 0) {
                    return;
                }
                Glide.with(context)
                        .load(path)
                        .placeholder(placeholder)
                        .error(error)
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transform(new GlideRoundTransform(context,10))
                        .into(into);
            }
    }

    /**
     * 加载网络图片
     * mode 加载模式
     * Mode = 0 圆形
     * Mode = 1 圆角
     */
    public static void glideLoader(Context context, String path, int width, int height, int error, int placeholder, ImageView into, int mode) {
        // There is no lifecycle check because a plain Context need not be an activity; the rest
        // matches the Activity overload.
        if (0 == mode) {
            if (width <= 0 || height <= 0) {
                return;
            }
            // When the Context is not an activity, Glide ties the request to the application's
            // lifetime.
            Glide.with(context)
                    .load(path)
                    .placeholder(placeholder)
                    .error(error)
                    .centerCrop()
                    .override(width, height)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(new GlideCircleTransform(context))
                    .into(into);
        } else if (1 == mode) {
            if (width <= 0 || height <= 0) {
                return;
            }
            Glide.with(context)
                    .load(path)
                    .placeholder(placeholder)
                    .error(error)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .transform(new GlideRoundTransform(context,10))
                    .into(into);
        }
    }

}
