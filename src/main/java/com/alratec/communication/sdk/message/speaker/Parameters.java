package com.alratec.communication.sdk.message.speaker;

import java.io.Serializable;

/**
 * Parameters of speaker and statistics requests.
 */
public class Parameters {

    /**
     * Values reported with a statistics event; the survey page puts its rating in
     * finish_duration and its comment and reasons in latitude and longitude.
     */
    public static class StatisticsPair implements Serializable {
        private String finish_duration;
        private String latitude;
        private String longitude;

        public void setFinishDuration(String finishDuration) {
            this.finish_duration = finishDuration;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }

    /** Which alarms of a speaker a request is about: those ringing between two UTC times, by page. */
    public static class AlarmData implements Serializable {
        private long start_time;
        private long end_time;
        private int num;
        private int page;

        public void setStartTime(long startTime) {
            this.start_time = startTime;
        }

        public void setEndTime(long endTime) {
            this.end_time = endTime;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }

    /** An item to copy into a favourites menu. */
    public static class AddCollect2MenuData implements Serializable {
        private String item_id;
        private String name;
        private String author;
        private String duration;
        private String pic_url;

        public void setItemId(String itemId) {
            this.item_id = itemId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setPicUrl(String picUrl) {
            this.pic_url = picUrl;
        }
    }
}
