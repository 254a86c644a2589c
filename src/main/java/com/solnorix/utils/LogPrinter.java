/*
 * Defines a logging interface whose DEFAULT implementation sends each call to android.util.Log at
 * the matching priority. Every public method of DEFAULT funnels into printLog, which formats the
 * message, appends any throwable's stack trace and chooses the Log method by priority.
 */
package com.solnorix.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

public interface LogPrinter {
    /**
     * infoWithCause and debugWithCause are public here but are not interface members, so code
     * holding a LogPrinter reaches them only through info and debug.
     */
    LogPrinter DEFAULT = new LogPrinter() {

        @Override
        public void verboseWithCause(String tag, Throwable throwable, String format, Object... args) {
            printLog(Log.VERBOSE, tag, throwable, format, args);
        }

        @Override
        public void debug(String tag, String format, Object... args) {
            debugWithCause(tag, null, format, args);
        }

        @Override
        public void error(String tag, String format, Object... args) {
            errorWithCause(tag, null, format, args);
        }

        @Override
        public void errorWithCause(String tag, Throwable t, String format, Object... args) {
            printLog(Log.ERROR, tag, t, format, args);
        }

        @Override
        public void info(String tag, String format, Object... args) {
            infoWithCause(tag, null, format, args);
        }

        public void infoWithCause(String tag, Throwable t, String format, Object... args) {
            printLog(Log.INFO, tag, t, format, args);
        }

        public void debugWithCause(String tag, Throwable t, String format, Object... args) {
            printLog(Log.DEBUG, tag, t, format, args);
        }

        private void printLog(int priority, String tag, Throwable error, String message, Object... args) {
            // Formatting happens only when args exist and the message is non-empty, so error(tag,
            // "100%") logs "100%" unchanged, while "id=%d" with args [5] logs "id=5".
            // Locale.ENGLISH keeps the formatting of numbers independent of the device locale.
            message = (args.length == 0 || TextUtils.isEmpty(message)) ? message : String.format(Locale.ENGLISH, message, args);
            final String logStr = formatMessage(message, error);
            // Any priority not listed falls to the default branch and is not logged.
            switch (priority) {
                case Log.ERROR:
                    Log.e(tag, logStr);
                    break;
                case Log.INFO:
                    Log.i(tag, logStr);
                    break;
                case Log.DEBUG:
                    Log.d(tag, logStr);
                    break;
                case Log.VERBOSE:
                    Log.v(tag, logStr);
                    break;
                case Log.WARN:
                    Log.w(tag, logStr);
                    break;
                case Log.ASSERT:
                    Log.wtf(tag, logStr);
                    break;
                default:
                    break;
            }
        }

        @NonNull
        private String formatMessage(@Nullable String message, @Nullable Throwable error) {
            String logStr = message == null ? "" : message;
            // A null message becomes "", and a throwable adds a newline followed by its full stack
            // trace.
            return error == null ? logStr : logStr + '\n' + stackTraceToString(error);
        }

        private String stackTraceToString(@NonNull Throwable t) {
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            t.printStackTrace(pw);
            // Flushing moves buffered output from the PrintWriter into the StringWriter before it
            // is read.
            pw.flush();
            return sw.toString();
        }
    };

    void verboseWithCause(String tag, Throwable t, String format, Object... args);

    void debug(String tag, String format, Object... args);

    void error(String tag, String format, Object... args);

    void errorWithCause(String tag, Throwable t, String format, Object... args);

    void info(String tag, String format, Object... args);

}
