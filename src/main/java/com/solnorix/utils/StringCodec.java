package com.solnorix.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Line format of DeviceIdentifier's id files: the text's UTF-8 bytes in Base64 with no line
 * breaks, so the whole value sits on the file's first line.
 */
public final class StringCodec {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private StringCodec() {
    }

    /**
     * A null text encodes as "".
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * A null line (an empty file) decodes as null; text that is not Base64 throws
     * IllegalArgumentException.
     */
    public static String decode(String line) {
        if (line == null) {
            return null;
        }
        return new String(Base64.decode(line.trim(), Base64.NO_WRAP), UTF_8);
    }
}
