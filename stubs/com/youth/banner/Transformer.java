/*
 * Replacement for Banner 1.4.x (com.youth.banner:banner), not served by Maven Central; see Banner.
 */
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.DepthPageTransformer;

/** The page change animations a banner can be given. */
public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;
}
