/*
 * Models the state a device reports, split under the keys SpeechSynthesizer, Speaker, AudioPlayer
 * and Alerts into nested beans that Gson fills. Most of the work is in AudioPlayerBean. It keeps
 * the reported playback offset along with two times the caller supplies and the local time of
 * arrival. getOffsetMs then moves the offset forward by the gap between those two times plus the
 * time passed since arrival, so the position keeps advancing between status updates. For that to
 * apply, saveReviseTime must be called as each status arrives; until then both times are 0 and the
 * raw offset is returned. Player activity strings are mapped to the State enum.
 */
package com.baidu.duer.smartmate.chat.bean.message;

import com.baidu.duer.libcore.util.ConsoleLogger;
import com.baidu.duer.smartmate.alert.bean.AlertItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceStatus {

    /**
     * SpeechSynthesizer : {"offset_ms":123456,"player_activity":"PLAYING","token":"abc"}
     * Speaker : {"volume":123456,"muted":true}
     * AudioPlayer : {"player_activity":"PLAYING","offset_ms":123456,"token":"abc"}
     * Alerts : {"all_alerts":[{"token":"abc","scheduled_time":IS08601,"alert_type":"REMINDER","activity":"SET"}],"active_alerts":[{"token":"abc"}]}
     */

    @SerializedName("SpeechSynthesizer")
    private SpeechSynthesizerBean speechSynthesizer;
    @SerializedName("Speaker")
    private SpeakerBean speaker;
    @SerializedName("AudioPlayer")
    private AudioPlayerBean audioPlayer;
    @SerializedName("Alerts")
    private AlertBean alerts;

    public SpeechSynthesizerBean getSpeechSynthesizer() {
        return speechSynthesizer;
    }

    public void setSpeechSynthesizer(SpeechSynthesizerBean speechSynthesizer) {
        this.speechSynthesizer = speechSynthesizer;
    }

    public SpeakerBean getSpeaker() {
        return speaker;
    }

    public void setSpeaker(SpeakerBean speaker) {
        this.speaker = speaker;
    }

    public AudioPlayerBean getAudioPlayer() {
        return audioPlayer;
    }

    public void setAudioPlayer(AudioPlayerBean audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    public AlertBean getAlerts() {
        return alerts;
    }

    public void setAlerts(AlertBean alerts) {
        this.alerts = alerts;
    }

    @Override
    public String toString() {
        return "DeviceStatus{" +
                "speechSynthesizer=" + speechSynthesizer +
                ", speaker=" + speaker +
                ", audioPlayer=" + audioPlayer +
                ", alerts=" + alerts +
                '}';
    }

    /**
     * Keeps player_activity as a raw string, and its offset is returned as stored, with no time
     * compensation.
     */
    public static class SpeechSynthesizerBean {
        /**
         * offset_ms : 123456
         * player_activity : PLAYING
         * token : abc
         */

        @SerializedName("offset_ms")
        private long offsetMs;
        @SerializedName("player_activity")
        private String playerActivity;
        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public long getOffsetMs() {
            return offsetMs;
        }

        public void setOffsetMs(long offsetMs) {
            this.offsetMs = offsetMs;
        }

        public String getPlayerActivity() {
            return playerActivity;
        }

        public void setPlayerActivity(String playerActivity) {
            this.playerActivity = playerActivity;
        }
    }

    /**
     * The JSON key "volume" is read into the field volumeX.
     */
    public static class SpeakerBean {
        /**
         * volume : 123456
         * muted : true
         */

        @SerializedName("volume")
        private int volumeX;
        private boolean muted;

        public int getVolumeX() {
            return volumeX;
        }

        public void setVolumeX(int volumeX) {
            this.volumeX = volumeX;
        }

        public boolean isMuted() {
            return muted;
        }

        public void setMuted(boolean muted) {
            this.muted = muted;
        }
    }

    /**
     * Each constant holds its string form. That value is private, but AudioPlayerBean can still
     * read it because both are nested in DeviceStatus.
     */
    public enum State {
        STATE_PLAYING("PLAYING"), STATE_FINISHED("FINISHED"), STATE_STOPPED("STOPPED");

        private String value;

        State(String value) {
            this.value = value;
        }
    }

    public static class AudioPlayerBean {


        /**
         * player_activity : PLAYING
         * offset_ms : 123456
         * token : abc
         */

        @SerializedName("player_activity")
        private String playerActivity;
        @SerializedName("offset_ms")
        private long offsetMs;
        /**
         * Resource links for the item being played.
         */
        @SerializedName("resource")
        private Resource resource;

        private String token;

        /**
         * These three times are set by saveReviseTime and stay 0 until it runs.
         */
        private long localArriveTime;//本地收到数据的时间
        private long msgSendTime;
        private long uploadTime;


        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }


        /**
         * Reads the clock on each call, so the result grows as time passes. Example: uploadTime
         * 9200, msgSendTime 10000, arrival at 50000, now 50300, offsetMs 120000: temp is 800 + 300
         * = 1100, so 121100 is returned. The result is logged on every call.
         */
        public long getOffsetMs() {
            long temp=0;

            //手机端时间补偿
            if (msgSendTime-uploadTime>0){
                temp=msgSendTime-uploadTime + (System.currentTimeMillis()-localArriveTime);
            }

            ConsoleLogger.printVerboseInfo(DeviceStatus.class,"msgSendTime==="+msgSendTime+"   temp is "+temp+"----- ");


            ConsoleLogger.printVerboseInfo(DeviceStatus.class,"current  time revise  is " + (temp));
            return temp + offsetMs;
        }

        /**
         * 保存时间
         * @param uploadTime
         * @param msgSendTime
         */
        public void saveReviseTime(long uploadTime, long msgSendTime) {
            this.uploadTime = uploadTime;
            this.msgSendTime = msgSendTime;
            this.localArriveTime = System.currentTimeMillis();
        }

        public void setOffsetMs(long offsetMs) {
            this.offsetMs = offsetMs;
        }

        /**
         * The match is exact and case-sensitive. Any other string, or a null playerActivity,
         * returns null, so callers must handle null. The constant's value is compared against the
         * field, so a null field does not throw.
         */
        public State getPlayerActivity() {
            if (State.STATE_PLAYING.value.equals(playerActivity))
                return State.STATE_PLAYING;
            if (State.STATE_FINISHED.value.equals(playerActivity))
                return State.STATE_FINISHED;
            if (State.STATE_STOPPED.value.equals(playerActivity))
                return State.STATE_STOPPED;
            return null;
        }



        public void setPlayerActivity(String playerActivity) {
            this.playerActivity = playerActivity;
        }

        /**
         * Returns true only for "PLAYING"; FINISHED, STOPPED, unknown strings and null all give
         * false.
         */
        public boolean getPlaystate() {
            if (State.STATE_PLAYING.value.equals(playerActivity)){
                return true;
            }else if (State.STATE_FINISHED.value.equals(playerActivity)){
                return false;
            }else if (State.STATE_STOPPED.value.equals(playerActivity)){
                return false;
            }
            return false;
        }

        public Resource getResource() {
            return resource;
        }

        public void setResource(Resource resource) {
            this.resource = resource;
        }


    }

    /**
     * Alert lists by key; either list is null when its key is missing.
     */
    public static class AlertBean {
        @SerializedName("active_alerts")
        List<AlertItem> activeAlerts;
        @SerializedName("all_alerts")
        List<AlertItem> allAlerts;

        public List<AlertItem> getActiveAlerts() {
            return activeAlerts;
        }

        public void setActiveAlerts(List<AlertItem> activeAlerts) {
            this.activeAlerts = activeAlerts;
        }

        public List<AlertItem> getAllAlerts() {
            return allAlerts;
        }

        public void setAllAlerts(List<AlertItem> allAlerts) {
            this.allAlerts = allAlerts;
        }
    }
}
