/*
 * Wraps a single immutable country string, marked @Expose for Gson.
 */
package com.aldevik.logeventlib.model;

import com.google.gson.annotations.Expose;

public class Geo {
    @Expose
    private final String country;

    public Geo(String country) {
        this.country = country;
    }
}
