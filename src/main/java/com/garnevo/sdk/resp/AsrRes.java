/*
 * Gson maps the JSON keys named in @SerializedName onto the fields, giving a result code and
 * message, a request id and sequence number, a last-package flag, the recognized text with its
 * definite state and index, and optional translation, synthesized-speech and per-speaker parts
 * held in three nested classes. Every field is a boxed or reference type, so a key missing from
 * the JSON leaves null rather than 0 or false, and callers must null-check before unboxing. Of the
 * four classes, only SpeakerResultDTO defines equality, hashing and a text fingerprint.
 */
package com.garnevo.sdk.resp;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class AsrRes {
    @SerializedName("code")
    private Integer code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("requestId")
    private String requestId;
    @SerializedName("sequence")
    private Integer sequence;
    /**
     * The JSON key and the field are both isLastPackage, while the accessors are named
     * getLastPackage and setLastPackage. Gson reads the field directly, so the accessor names play
     * no part in parsing.
     */
    @SerializedName("isLastPackage")
    private Boolean isLastPackage;
    @SerializedName("textResult")
    private String textResult;
    /**
     * This Boolean is nullable, and isDefinite returns the box itself. Writing if
     * (res.isDefinite()) throws NullPointerException when the key was absent.
     */
    @SerializedName("definite")
    private Boolean definite;
    @SerializedName("definiteIndex")
    private Integer definiteIndex;
    @SerializedName("translateResult")
    private TranslateResultDTO translateResult;
    @SerializedName("ttsResult")
    private TtsResultDTO ttsResult;
    @SerializedName("speakerResult")
    private List<SpeakerResultDTO> speakerResult;

    public Integer getCode() {
        return code;
    }

    public Integer getDefiniteIndex() {
        return definiteIndex;
    }

    /**
     * This returns the Boolean box, so it is null, not false, when the response had no
     * isLastPackage key.
     */
    public Boolean getLastPackage() {
        return isLastPackage;
    }

    public String getMsg() {
        return msg;
    }

    public String getRequestId() {
        return requestId;
    }

    public Integer getSequence() {
        return sequence;
    }

    public List<SpeakerResultDTO> getSpeakerResult() {
        return speakerResult;
    }

    public String getTextResult() {
        return textResult;
    }

    public TranslateResultDTO getTranslateResult() {
        return translateResult;
    }

    public TtsResultDTO getTtsResult() {
        return ttsResult;
    }

    public Boolean isDefinite() {
        return definite;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setDefinite(Boolean definite) {
        this.definite = definite;
    }

    public void setDefiniteIndex(Integer definiteIndex) {
        this.definiteIndex = definiteIndex;
    }

    public void setLastPackage(Boolean lastPackage) {
        isLastPackage = lastPackage;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setSpeakerResult(List<SpeakerResultDTO> speakerResult) {
        this.speakerResult = speakerResult;
    }

    public void setTextResult(String textResult) {
        this.textResult = textResult;
    }

    public void setTranslateResult(TranslateResultDTO translateResult) {
        this.translateResult = translateResult;
    }

    public void setTtsResult(TtsResultDTO ttsResult) {
        this.ttsResult = ttsResult;
    }

    /**
     * Holds one speaker segment: a speaker id, start and end times, text and a definite index,
     * each of which may be null.
     */
    public static class SpeakerResultDTO {
        @SerializedName("speakerId")
        private String speakerId;
        @SerializedName("startTime")
        private Integer startTime;
        @SerializedName("endTime")
        private Integer endTime;
        @SerializedName("text")
        private String text;
        @SerializedName("definiteIndex")
        private Integer definiteIndex;

        /**
         * Two segments are equal only when all five fields match, with null matching null through
         * Objects.equals. Because it compares getClass rather than using instanceof, a subclass
         * instance never equals a plain SpeakerResultDTO.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SpeakerResultDTO that = (SpeakerResultDTO) o;
            return Objects.equals(speakerId, that.speakerId) &&
                    Objects.equals(startTime, that.startTime) &&
                    Objects.equals(endTime, that.endTime) &&
                    Objects.equals(text, that.text) &&
                    Objects.equals(definiteIndex, that.definiteIndex);
        }

        public Integer getDefiniteIndex() {
            return definiteIndex;
        }

        public Integer getEndTime() {
            return endTime;
        }

        /**
         * Builds a key joined by pipes that, unlike equals, trims and lowercases the text, so
         * segments that differ only in text case or surrounding spaces share a fingerprint. A null
         * field becomes null_speaker, -1 or null_text, so a real -1 and a missing value give the
         * same key. Example: speaker "A", start 100, end 250, index 3 and text " Hi " give
         * "A|100|250|3|hi".
         */
        public String getFeatureFingerprint() {
            return String.format("%s|%d|%d|%d|%s",
                    speakerId != null ? speakerId : "null_speaker",
                    startTime != null ? startTime.longValue() : -1L,
                    endTime != null ? endTime.longValue() : -1L,
                    definiteIndex != null ? definiteIndex.intValue() : -1,
                    text != null ? text.trim().toLowerCase() : "null_text"
            );
        }

        public String getSpeakerId() {
            return speakerId;
        }

        public Integer getStartTime() {
            return startTime;
        }

        public String getText() {
            return text;
        }

        /**
         * This hashes the same five fields that equals compares, so equal segments get equal
         * hashes. The case folding and trimming of getFeatureFingerprint play no part here.
         */
        @Override
        public int hashCode() {
            return Objects.hash(speakerId, startTime, endTime, text, definiteIndex);
        }

        public void setDefiniteIndex(Integer definiteIndex) {
            this.definiteIndex = definiteIndex;
        }

        public void setEndTime(Integer endTime) {
            this.endTime = endTime;
        }

        public void setSpeakerId(String speakerId) {
            this.speakerId = speakerId;
        }

        public void setStartTime(Integer startTime) {
            this.startTime = startTime;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * A missing field prints as null. Because speakerId and text are wrapped in single quotes,
         * a null id shows as 'null', which looks the same as the literal string "null".
         */
        @Override
        public String toString() {
            return "SpeakerResultDTO{" +
                    "speakerId='" + (speakerId != null ? speakerId : "null") + '\'' +
                    ", startTime=" + (startTime != null ? startTime : "null") +
                    ", endTime=" + (endTime != null ? endTime : "null") +
                    ", text='" + (text != null ? text : "null") + '\'' +
                    ", definiteIndex=" + (definiteIndex != null ? definiteIndex : "null") +
                    '}';
        }
    }

    /**
     * Holds the translated text with its own definite flag and index, all nullable. It has no
     * equals or hashCode, so two instances compare by identity.
     */
    public static class TranslateResultDTO {
        @SerializedName("text")
        private String text;
        @SerializedName("definite")
        private Boolean definite;
        @SerializedName("definiteIndex")
        private Integer definiteIndex;

        public Integer getDefiniteIndex() {
            return definiteIndex;
        }

        public String getText() {
            return text;
        }

        /**
         * This returns the Boolean box, so unboxing it throws NullPointerException when the
         * definite key was absent.
         */
        public Boolean isDefinite() {
            return definite;
        }

        public void setDefinite(Boolean definite) {
            this.definite = definite;
        }

        public void setDefiniteIndex(Integer definiteIndex) {
            this.definiteIndex = definiteIndex;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Holds one synthesized-speech piece: an index, a translateIndex, and the piece itself as a
     * String under the streamPiece key. Each may be null when its key is missing.
     */
    public static class TtsResultDTO {
        @SerializedName("index")
        private Integer index;
        @SerializedName("translateIndex")
        private Integer translateIndex;
        @SerializedName("streamPiece")
        private String streamPiece;

        public Integer getIndex() {
            return index;
        }

        public String getStreamPiece() {
            return streamPiece;
        }

        public Integer getTranslateIndex() {
            return translateIndex;
        }

        public void setIndex(Integer index) {
            this.index = index;
        }

        public void setStreamPiece(String streamPiece) {
            this.streamPiece = streamPiece;
        }

        public void setTranslateIndex(Integer translateIndex) {
            this.translateIndex = translateIndex;
        }
    }
}
