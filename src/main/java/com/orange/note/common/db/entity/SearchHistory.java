package com.orange.note.common.db.entity;

/**
 * One search the user made: the words and when.
 */
public class SearchHistory {
    public String content;
    public long time;

    public SearchHistory(String content, long time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }
}
