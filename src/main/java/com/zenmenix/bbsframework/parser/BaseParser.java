/*
 * Holds the state shared by the parsers: a base URL for turning relative links into absolute ones,
 * and a depth value that callers set and read. getJsonString reads one field of a JSON object as
 * text. toAbsoluteUrl resolves links against the base URL and drops any fragment. reset clears
 * only the base URL, so depth keeps its value.
 */
package com.zenmenix.bbsframework.parser;

import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseParser {
    private String baseUrl;

    private int depth = 0;

    /**
     * Returns the named field as a String, using toString for numbers, booleans or nested objects.
     * A null object, a null name or a missing key (which raises JSONException) gives null.
     */
    public String getJsonString(JSONObject json, String name) {
        if (json != null && name != null) {
            try {
                Object o = json.get(name);
                if (o != null) {
                    if (o instanceof String) {
                        return (String) o;
                    } else {
                        return o.toString();
                    }
                } else {
                    return null;
                }
            } catch (JSONException e) {
               Log.e(getClass().getName(), "无法转化成JSONObject!!!");
            }
        }
        return null;
    }

    public final void setDepth(int depth) {
        this.depth = depth;
    }

    public final void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public final String toAbsoluteUrl(String relativePath) {
        if (relativePath != null
                && baseUrl != null
                && !relativePath.toLowerCase().contains("http://")
                && !relativePath.toLowerCase().contains("https://")) {
            return resolveUrl(baseUrl, relativePath);
        }
        return relativePath;
    }

    private static String resolveUrl(String base, String relative) {
        String newUrl = null;
        try {
            newUrl = new URL(new URL(base), relative).toExternalForm();
        } catch (MalformedURLException ignored) {
        }

        if (newUrl != null && newUrl.indexOf("#") != -1) {
            newUrl = newUrl.replaceAll("^(.+?)#.*?$", "$1");
        }
        return newUrl;
    }

    public void reset() {
        baseUrl = null;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    public final int getDepth() {
        return depth;
    }
}
