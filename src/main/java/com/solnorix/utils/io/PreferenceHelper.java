/*
 * Reads and writes string values in an Android SharedPreferences store through one chained object.
 * The open overloads supply defaults: no mode means private mode, and a null or empty name means
 * the app's default preferences. Each write is committed as soon as it is made.
 */
package com.solnorix.utils.io;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.solnorix.utils.text.check.Preconditions;

public final class PreferenceHelper {

    public static class PrefsEditor {

        private final SharedPreferences preferences;
        private final SharedPreferences.Editor editor;

        private PrefsEditor(Context context, String preferenceName, int mode) {
            Preconditions.checkNotNull(context, "Context must be not null.");
            // A null or empty name selects the default preferences file, and the given mode is
            // then ignored, so open(context) and open(context, "") reach the same store.
            if (TextUtils.isEmpty(preferenceName)) {
                preferences = PreferenceManager.getDefaultSharedPreferences(context);
            } else {
                preferences = context.getSharedPreferences(
                        preferenceName,
                        mode
                );
            }
            // One editor is made per PrefsEditor and is shared by every putString call.
            editor = preferences.edit();
        }

        @Nullable
        public String getString(@Nullable String key, @Nullable String defaultValue) {
            return preferences.getString(key, defaultValue);
        }

        @NonNull
        public PrefsEditor putString(@Nullable String key, @Nullable String value) {
            editor.putString(key, value);
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a following getString already sees the new value.
            editor.apply();
            return this;
        }

        /**
         *  @deprecated No need to call this method.
         */
        @Deprecated
        public void flush() { }
    }

    @NonNull
    public static PrefsEditor open(@NonNull Context context, @Nullable String name, int mode) {
        return new PrefsEditor(context, name, mode);
    }

    @NonNull
    public static PrefsEditor open(@NonNull Context context, @Nullable String name) {
        return open(context, name, Context.MODE_PRIVATE);
    }

    @NonNull
    public static PrefsEditor open(@NonNull Context context) {
        return open(context, null);
    }
}
