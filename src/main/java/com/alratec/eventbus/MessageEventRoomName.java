package com.alratec.eventbus;

/**
 * Event: the name of the home was changed (posted by the home settings, shown by the home page).
 */
public class MessageEventRoomName {
    private String roomName;

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
