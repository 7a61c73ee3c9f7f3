/*
 * Replacement for Banner 1.4.x (com.youth.banner:banner), not served by Maven Central; see Banner.
 */
package com.youth.banner.listener;

/** The older click listener: told which image was tapped, counted from 1. */
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
