/*
 * Holds the settings and payload of one request message: a type meant to be one of the three
 * constants, audio format fields that have defaults, and optional switches for language, speaker
 * separation, summary, translation and speech synthesis. Each field is read and written through a
 * plain getter and setter with no checks, so any value, null strings included, passes through
 * unchanged.
 */
package com.garnevo.sdk.req;

public class WsAsrReq {
    /**
     * These are the three values the type field is meant to take, but setType accepts any string,
     * so nothing enforces that one of them is used.
     */
    public static final String TYPE_START = "start";
    public static final String TYPE_DATA ="data";
    public static final String TYPE_STOP="stop";
    private String type;
    /**
     * By default the request describes 16000 Hz single-channel audio with format and codec both
     * "raw". A caller sending audio in another shape must set these four fields itself.
     */
    private String format = "raw";
    private int sampleRate = 16000;
    private int channel = 1;
    private String codec = "raw";
    /**
     * The audio payload is held as a String, so binary audio has to be turned into text by the
     * caller before setData.
     */
    private String data;
    private String text;
    /**
     * This stays null unless setExtraInfo is called.
     */
    private OpusExtraInfo extraInfo;
    /**
     * This is a primitive with no initializer, so it reads 0 until set; there is no null value to
     * mark it as absent.
     */
    private int endWindowSize;

    private String language;
    /**
     * The explicit false matches the default, so speakerSeparate, summary, translate,
     * enableTranslateImprove and tts all start as false.
     */
    private boolean speakerSeparate=false;
    private boolean summary;

    private String targetLanguage;
    private boolean translate;
    private boolean enableTranslateImprove;

    private boolean tts;
    private String ttsType;
    private String ttsAudioFormat;
    private String ttsSpeaker;
    /**
     * This starts at 0.0f because it is a primitive with no initializer. A caller that wants a
     * real speed must set it.
     */
    private float ttsSpeed;
    private String fileId;

    public int getChannel() {
        return channel;
    }

    public String getCodec() {
        return codec;
    }

    public String getData() {
        return data;
    }

    public int getEndWindowSize() {
        return endWindowSize;
    }

    public OpusExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFormat() {
        return format;
    }

    public String getLanguage() {
        return language;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public String getText() {
        return text;
    }

    public String getTtsAudioFormat() {
        return ttsAudioFormat;
    }

    public String getTtsSpeaker() {
        return ttsSpeaker;
    }

    public float getTtsSpeed() {
        return ttsSpeed;
    }

    public String getTtsType() {
        return ttsType;
    }

    public String getType() {
        return type;
    }

    public boolean isEnableTranslateImprove() {
        return enableTranslateImprove;
    }

    public boolean isSpeakerSeparate() {
        return speakerSeparate;
    }

    public boolean isSummary() {
        return summary;
    }

    public boolean isTranslate() {
        return translate;
    }

    public boolean isTts() {
        return tts;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEnableTranslateImprove(boolean enableTranslateImprove) {
        this.enableTranslateImprove = enableTranslateImprove;
    }

    public void setEndWindowSize(int endWindowSize) {
        this.endWindowSize = endWindowSize;
    }

    public void setExtraInfo(OpusExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setSpeakerSeparate(boolean speakerSeparate) {
        this.speakerSeparate = speakerSeparate;
    }

    public void setSummary(boolean summary) {
        this.summary = summary;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTranslate(boolean translate) {
        this.translate = translate;
    }

    public void setTts(boolean tts) {
        this.tts = tts;
    }

    public void setTtsAudioFormat(String ttsAudioFormat) {
        this.ttsAudioFormat = ttsAudioFormat;
    }

    public void setTtsSpeaker(String ttsSpeaker) {
        this.ttsSpeaker = ttsSpeaker;
    }

    public void setTtsSpeed(float ttsSpeed) {
        this.ttsSpeed = ttsSpeed;
    }

    public void setTtsType(String ttsType) {
        this.ttsType = ttsType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
