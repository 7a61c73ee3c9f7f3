// Stand-in for the SSP ad SDK's image loader: no ad images are fetched here.
package com.lenovo.ssp.base.core.image;

import android.view.View;

public class ImageLoader2 {

    public static void loadImage(View view, String url) {
    }
}
