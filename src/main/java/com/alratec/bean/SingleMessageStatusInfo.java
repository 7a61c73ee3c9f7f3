package com.alratec.bean;

/**
 * The push-message switch of one scene or device in the message settings: its id, name, the
 * switch as shown (status) and as it was loaded (originStatus), so only changes are sent.
 */
public class SingleMessageStatusInfo {
    private String id;
    private String name;
    private boolean status;
    public boolean originStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
