/*
 * Reads a global configuration string from preferences under configKey and parses it into
 * field/value pairs such as "rate!3.2,version!2". A lazily created singleton parses the string
 * once on the first getValue call and reuses the map afterwards. An "ALL" entry takes priority
 * over every per-plugin lookup.
 */
package com.solnorix.plugincommons.config;

import android.text.TextUtils;

import com.solnorix.utils.ContextHolder;
import com.solnorix.utils.io.PreferenceHelper;

import java.util.HashMap;

/**
 * 处理全局的Config配置
 */
public class RemoteConfig {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile RemoteConfig instance;
    private static String configKey = null;//配置的key
    private HashMap<String, String> cache = new HashMap<String, String>();
    /**
     * Cleared after the first getValue, so every later lookup uses the same parsed map.
     */
    private boolean needsLoad = true;
    private PreferenceHelper.PrefsEditor reader;

    private boolean ready = false;
    private boolean active = false;

    private RemoteConfig() {
        reader = PreferenceHelper.open(ContextHolder.getContext());
    }

    /**
     * True only when both flags are set and configKey is non-empty.
     */
    public boolean isAvailable() {
        return ready && active && !TextUtils.isEmpty(configKey);
    }

    public static RemoteConfig getInstance() {
        if(instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 读取配置
     */
    public HashMap<String, String> loadConfig() {
        return parseConfig(reader.getString(configKey, ""));
    }

    public String getValue(String pluginId) {
        if (needsLoad) {
            cache = loadConfig();
            needsLoad = false;
        }
        // Example: "ALL!1,p1!2" makes getValue("p1") return "1"; without ALL it returns "2", and
        // an unknown id gives null.
        String allPlugins = cache.get("ALL");
        if (!TextUtils.isEmpty(allPlugins)) {
            return allPlugins;
        }
        return cache.get(pluginId);
    }
    /**
     * 解析配置
     *
     * @param s 如:rate!3.2,version!2
     * @return HashMap<String, String> 解析后的field-value
     */
    private HashMap<String, String> parseConfig(String s) {
        // An empty string splits to one empty slice and yields an empty map. Slices such as "x",
        // "a!b!c" or "a!" do not split into exactly two parts and are dropped. When a key repeats,
        // the last value wins.
        HashMap<String, String> result = new HashMap<String, String>();
        String[] slices = s.split(",");
        for (String slice : slices) {
            String[] pair = slice.split("!");
            if (pair.length == 2) {
                result.put(pair[0], pair[1]);
            }
        }
        return result;
    }
}
