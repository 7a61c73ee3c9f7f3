/*
 * Declares an empty artist bean with no fields or methods.
 */
package com.lenovo.smartmusic.music.utils.indexBar.bean;

public class AllArtistBean {
}
