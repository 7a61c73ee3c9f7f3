package com.alratec.db;

/**
 * A recently printed file group of a printer page: the files (a JSON array of paths), a name, when
 * it was printed, its type (img, pdf, txt ...) and the tab of the page it came from.
 */
public class WhaleRecentFileDBInfo {
    public String file_GROUP;
    public String file_NAME;
    public long time_STAMP;
    public String file_TYPE;
    public int tab_FROM;

    public String getFILE_GROUP() {
        return file_GROUP;
    }

    public String getFILE_NAME() {
        return file_NAME;
    }

    public long getTIME_STAMP() {
        return time_STAMP;
    }

    public String getFILE_TYPE() {
        return file_TYPE;
    }

    public int getTAB_FROM() {
        return tab_FROM;
    }
}
