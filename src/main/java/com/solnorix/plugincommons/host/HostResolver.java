package com.solnorix.plugincommons.host;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Looks up base addresses in a hosts string such as
 * "UC!http://127.0.0.1:18601,HOST!http://127.0.0.1:18602".
 */
public class HostResolver {

    private final HashMap<String, String> hosts = new HashMap<String, String>();

    public HostResolver(String hostsString) {
        // Same form as RemoteConfig: slices split by ",", key and address split by "!". A slice
        // without a key or an address is dropped; a repeated key keeps its last address.
        if (TextUtils.isEmpty(hostsString)) {
            return;
        }
        String[] slices = hostsString.split(",");
        for (String slice : slices) {
            int index = slice.indexOf('!');
            if (index > 0) {
                String key = slice.substring(0, index).trim();
                String address = slice.substring(index + 1).trim();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(address)) {
                    hosts.put(key, address);
                }
            }
        }
    }

    /**
     * @return the address for key, or null when the hosts string has none
     */
    public String getHost(String key) {
        return hosts.get(key);
    }
}
