package com.alratec.adapter;

import android.content.Context;

import java.util.List;

/**
 * The years of birth of the personal information gallery: the same number cells as the heights'
 * gallery, the chosen cell larger and coloured.
 */
public class GalleryOfYearAdapter extends GalleryOfHeightAdapter {

    public GalleryOfYearAdapter(Context context, List<Integer> list) {
        super(context, list);
    }
}
