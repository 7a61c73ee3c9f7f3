package com.baidu.duer.view.lrc;

/**
 * One lyric line and the time span (ms) it is sung in.
 */
public class LrcLine {
    public String text;
    public long startTime;
    public long endTime;

    public LrcLine(String text, long startTime, long endTime) {
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
