/*
 * Holds a bot's reply to one message: bot id and meta, speech settings, view cards, directives,
 * one Resource, and whether the session should end. Gson maps the snake_case keys through
 * @SerializedName, and the rest by field name. Lists left out of the JSON stay null rather than
 * empty, so callers must check views and directives before iterating.
 */
package com.baidu.duer.smartmate.chat.bean.message;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageResult {

    /**
     * bot_id : music
     * bot_meta : {"type":"xxx","version":"1.0","description":"描述信息"}
     * speech : {"should_unmute":true}
     * views : [{"type":"TextCard","content":"文字内容","anchor":"文字回答中语音合成的anchor独立地址"},{"type":"MarkdownCard","content":"使用markdown语法写的文字内容","anchor":"文字回答中语音合成的anchor独立地址"}]
     * directives : [xxx]
     * resource : [{"type":"list/history/lrc","data":{"api":{"url":"http://xxx/xxx"}}}]
     */

    @SerializedName("bot_id")
    private String botId;
    @SerializedName("bot_meta")
    private BotMeta botMeta;
    private Speech speech;
    private List<MessageView> views;
    private List<Directive> directives;
    /**
     * One Resource object; it stays null when the reply has none.
     */
    private Resource resource = null;
    /**
     * A primitive, so a missing key reads as false.
     */
    @SerializedName("should_end_session")
    private boolean shouldEndSession;

    public String getBotId() {
        return botId;
    }

    public void setBotId(String botId) {
        this.botId = botId;
    }

    public BotMeta getBotMeta() {
        return botMeta;
    }

    public void setBotMeta(BotMeta botMeta) {
        this.botMeta = botMeta;
    }

    public List<MessageView> getViews() {
        return views;
    }

    public void setViews(List<MessageView> views) {
        this.views = views;
    }

    public List<Directive> getDirectives() {
        return directives;
    }

    public void setDirectives(List<Directive> directives) {
        this.directives = directives;
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public boolean isShouldEndSession() {
        return shouldEndSession;
    }

    public void setShouldEndSession(boolean shouldEndSession) {
        this.shouldEndSession = shouldEndSession;
    }

    public Speech getSpeech() {
        return speech;
    }

    public void setSpeech(Speech speech) {
        this.speech = speech;
    }
}
