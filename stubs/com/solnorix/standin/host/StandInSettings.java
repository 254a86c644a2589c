/*
 * Stand-in host: reads the settings that replace the host app's own state (session, operator,
 * location, environment, online config, regions, picker picture, installable plug-ins) and the
 * servers' base addresses. One file, standin.properties (UTF-8), on the class path.
 */
package com.solnorix.standin.host;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public final class StandInSettings {

    private static final String FILE = "/standin.properties";

    private static Properties sProperties;

    private StandInSettings() {
    }

    /**
     * Returns the value of key, or null when the settings don't have it.
     */
    public static String get(String key) {
        return load().getProperty(key);
    }

    /**
     * Returns every setting whose key starts with prefix, keyed by the rest of the key.
     */
    public static Map<String, String> withPrefix(String prefix) {
        Map<String, String> result = new TreeMap<>();
        for (String key : load().stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                result.put(key.substring(prefix.length()), load().getProperty(key));
            }
        }
        return result;
    }

    /**
     * Changes one setting for the rest of the run (a null value removes it), as a test sets up
     * the host's state; returns the value it had.
     */
    public static String set(String key, String value) {
        String old = load().getProperty(key);
        if (value == null) {
            load().remove(key);
        } else {
            load().setProperty(key, value);
        }
        return old;
    }

    private static synchronized Properties load() {
        if (sProperties == null) {
            Properties properties = new Properties();
            try (InputStream in = StandInSettings.class.getResourceAsStream(FILE)) {
                if (in == null) {
                    throw new IllegalStateException(FILE + " is not on the class path");
                }
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("can't read " + FILE, e);
            }
            sProperties = properties;
        }
        return sProperties;
    }
}
