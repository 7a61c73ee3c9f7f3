package com.alratec.mode;

/**
 * Holds only an empty private method.
 */
public class Pop_FavList_IView {
    private void VisFavListView() {
    }
}
