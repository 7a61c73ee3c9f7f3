package com.alratec.communication.sdk.message;

import java.io.Serializable;

/**
 * The user's message settings: which kinds of message are pushed and the do-not-disturb hours (start and end as {hour, minute}).
 */
public class MessageFlagInfo implements Serializable {
    private boolean gadget_msg_flag;
    private boolean rule_msg_flag;
    private boolean activity_msg_flag;
    private boolean function_msg_flag;
    private boolean no_disturb_mode;
    private int[] start_time;
    private int[] end_time;

    public boolean isGadget_msg_flag() {
        return gadget_msg_flag;
    }

    public void setGadget_msg_flag(boolean gadget_msg_flag) {
        this.gadget_msg_flag = gadget_msg_flag;
    }

    public boolean isRule_msg_flag() {
        return rule_msg_flag;
    }

    public void setRule_msg_flag(boolean rule_msg_flag) {
        this.rule_msg_flag = rule_msg_flag;
    }

    public boolean isActivity_msg_flag() {
        return activity_msg_flag;
    }

    public void setActivity_msg_flag(boolean activity_msg_flag) {
        this.activity_msg_flag = activity_msg_flag;
    }

    public boolean isFunction_msg_flag() {
        return function_msg_flag;
    }

    public void setFunction_msg_flag(boolean function_msg_flag) {
        this.function_msg_flag = function_msg_flag;
    }

    public boolean isNo_disturb_mode() {
        return no_disturb_mode;
    }

    public void setNo_disturb_mode(boolean no_disturb_mode) {
        this.no_disturb_mode = no_disturb_mode;
    }

    public int[] getStart_time() {
        return start_time;
    }

    public void setStart_time(int[] start_time) {
        this.start_time = start_time;
    }

    public int[] getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int[] end_time) {
        this.end_time = end_time;
    }
}
