package com.orange.note.common.http.model;

/**
 * An action a web page asks the app to take: its type and the value it works on (for an "open"
 * action the route or address to open).
 */
public class ActionEntity {
    public String type;
    public String value;
}
