package com.alratec.communication.sdk.message.speaker;

import java.io.Serializable;
import java.util.List;

/**
 * Alarms of a speaker.
 */
public class AlarmDataInfo implements Serializable {

    /**
     * One alarm: its id, title, the time it rings (UTC seconds), the week days it repeats on, how
     * long it rings (bell_time) and, for a smart alarm, what it plays.
     */
    public static class AlarmStatus implements Serializable {
        private String id;
        private String title;
        private long time;
        private List<Integer> week;
        private int bell_time;
        private SmartAlarmInfo smart_alarm_info;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public long getTime() {
            return time;
        }

        public List<Integer> getWeek() {
            return week;
        }

        public int getBellTime() {
            return bell_time;
        }

        public SmartAlarmInfo getmSmartAlarmInfo() {
            return smart_alarm_info;
        }
    }

    /** What a smart alarm plays: its bell file, whether it also plays news ("play") and which kind. */
    public static class SmartAlarmInfo implements Serializable {
        private String alarmfile;
        private String status;
        private String news_type;

        public String getAlarmfile() {
            return alarmfile;
        }

        public String getStatus() {
            return status;
        }

        public String getNewsType() {
            return news_type;
        }
    }
}
