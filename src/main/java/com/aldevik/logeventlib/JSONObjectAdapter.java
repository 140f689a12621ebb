/*
 * Serializes an org.json JSONObject for Gson by printing it with toString and parsing that text
 * back into a JsonElement, so its keys and values come out as plain JSON.
 */
package com.aldevik.logeventlib;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import org.json.JSONObject;

import java.lang.reflect.Type;

/**
 * Lets Gson write an org.json JSONObject as the JSON object it holds (Gson would otherwise write
 * its internal fields).
 */
public class JSONObjectAdapter implements JsonSerializer<JSONObject> {

    @Override
    public JsonElement serialize(JSONObject src, Type typeOfSrc, JsonSerializationContext context) {
        return JsonParser.parseString(src.toString());
    }
}
