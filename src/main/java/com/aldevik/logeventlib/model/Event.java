/*
 * Pairs a name with a JSONObject of parameters. Both are final and are set by either constructor,
 * while id can only be given through the three-argument one.
 */
package com.aldevik.logeventlib.model;

import com.google.gson.annotations.Expose;

import org.json.JSONObject;

/**
 * One logged event: a short name and its parameters. The id is the event's row in the local queue
 * (0 until stored) and is not sent.
 */
public class Event {
    private long id;
    @Expose
    private final String name;
    @Expose
    private final JSONObject params;

    public Event(String name, JSONObject params) {
        this.name = name;
        this.params = params;
    }

    public Event(long id, String name, JSONObject params) {
        this(name, params);
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the very JSONObject passed in, so changes made through it show up in this event.
     */
    public JSONObject getParams() {
        return params;
    }
}
