package com.lenovo.smartmusic.search.bean;

/**
 * A quick-search hit of the music search.
 */
public class FastSearchBean {
    public static class ResBean {
        public static class FastBean {
        }
    }
}
