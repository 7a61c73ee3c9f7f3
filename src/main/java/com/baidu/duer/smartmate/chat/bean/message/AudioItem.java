/*
 * Holds one playable audio item as Gson maps it: an item id and a nested Stream that says where
 * and how to play the audio. Gson fills each field from the JSON key named in its @SerializedName,
 * or from the field's own name when there is none. Getters and setters only read and write the
 * fields, with no checks.
 */
package com.baidu.duer.smartmate.chat.bean.message;

import com.google.gson.annotations.SerializedName;

public class AudioItem {
    @SerializedName("audio_item_id")
    private String audioItemId;
    private Stream stream;

    public String getAudioItemId() {
        return audioItemId;
    }

    public void setAudioItemId(String audioItemId) {
        this.audioItemId = audioItemId;
    }

    public Stream getStream() {
        return stream;
    }

    public void setStream(Stream stream) {
        this.stream = stream;
    }

    /**
     * Stream details for one item: source URL, format, start offset, token and progress report
     * interval, all in the snake_case keys shown above.
     */
    public static class Stream {

        /**
         * stream_format : MP3
         * offset_ms : 123456
         * token : abc
         * progress_report_interval_ms : 123456
         */

        private String url;
        @SerializedName("stream_format")
        private String streamFormat;
        /**
         * Held as a long, so offsets past the int range, about 24.8 days in milliseconds, still
         * fit.
         */
        @SerializedName("offset_ms")
        private long offsetMs;
        private String token;
        /**
         * Held as an int, unlike the long offset, so the JSON value must fit in an int.
         */
        @SerializedName("progress_report_interval_ms")
        private int progressReportIntervalMs;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStreamFormat() {
            return streamFormat;
        }

        public void setStreamFormat(String streamFormat) {
            this.streamFormat = streamFormat;
        }

        public long getOffsetMs() {
            return offsetMs;
        }

        public void setOffsetMs(long offsetMs) {
            this.offsetMs = offsetMs;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getProgressReportIntervalMs() {
            return progressReportIntervalMs;
        }

        public void setProgressReportIntervalMs(int progressReportIntervalMs) {
            this.progressReportIntervalMs = progressReportIntervalMs;
        }
    }
}
