package edu.ralriria.android.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the String-to-String parameter maps the API takes. Numbers are put as their decimal
 * text; a null value leaves the key out, since a form field cannot carry null.
 */
public class MapCreator {

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private final Map<String, String> map = new LinkedHashMap<>();

        public Builder put(String key, String value) {
            if (value != null) {
                map.put(key, value);
            }
            return this;
        }

        public Builder put(String key, int value) {
            return put(key, String.valueOf(value));
        }

        public Builder put(String key, long value) {
            return put(key, String.valueOf(value));
        }

        public Map<String, String> build() {
            return map;
        }
    }
}
