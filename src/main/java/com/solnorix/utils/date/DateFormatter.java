package com.solnorix.utils.date;

import android.support.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {

    /**
     * Format a date to a string specified by the format.
     *
     * @param date   A date object to be formatted.
     * @param format  A pattern valid for SimpleDateFormat.
     * @return The formatted time string.
     */
    public static String format(@NonNull Date date, @NonNull String format) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; the output follows
        // the device locale.
        final SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }
}
