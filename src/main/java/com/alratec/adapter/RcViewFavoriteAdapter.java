/*
 * Declares an empty public adapter class with no declared members.
 */
package com.alratec.adapter;

public class RcViewFavoriteAdapter {
}
