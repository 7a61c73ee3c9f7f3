/*
 * Replacement for Banner 1.4.x (com.youth.banner:banner), which Maven Central does not serve (only the
 * 2.x rewrite with another API is there); see Banner.
 */
package com.youth.banner.listener;

/** Told which image was tapped, counted from 0. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
