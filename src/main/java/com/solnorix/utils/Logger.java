/*
 * Static logging facade that forwards each call to a delegate LogPrinter when one is set, and
 * otherwise to LogPrinter.DEFAULT only while logging is enabled. With no delegate and enabled left
 * at its default of false, every call does nothing.
 */
package com.solnorix.utils;

@SuppressWarnings("unused")
public final class Logger {
    private static boolean enabled = false;
    /**
     * When non-null, this receives every call whatever the value of enabled.
     */
    private static LogPrinter delegate;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    @Deprecated
    public static void logErrorWithCause(String tag, String message, Throwable error) {
        if (delegate != null) {
            // The message is passed as a format with no args, so DEFAULT logs it without running
            // String.format.
            delegate.errorWithCause(tag, error, message);
        } else if (enabled) {
            LogPrinter.DEFAULT.errorWithCause(tag, error, message);
        }
    }

    public static void logError(String tag, String message) {
        if (delegate != null) {
            delegate.error(tag, message);
        } else if (enabled) {
            LogPrinter.DEFAULT.error(tag, message);
        }
    }

    public static void logDebug(String tag, String message) {
        if (delegate != null) {
            delegate.debug(tag, message);
        } else if (enabled) {
            LogPrinter.DEFAULT.debug(tag, message);
        }
    }

    public static void logDebugMessage(String message) {
        // Logs with an empty tag.
        Logger.logDebug("", message);
    }

    public static void logInfo(String tag, String message) {
        if (delegate != null) {
            delegate.info(tag, message);
        } else if (enabled) {
            LogPrinter.DEFAULT.info(tag, message);
        }
    }

    public static void logVerbose(String tag, String format, Object... args) {
        logVerboseWithCause(tag, null, format, args);
    }

    /**
     * Unlike the other methods, this one forwards format args, which DEFAULT applies only when
     * some are present.
     */
    public static void logVerboseWithCause(String tag, Throwable t, String format, Object... args) {
        if (delegate != null) {
            delegate.verboseWithCause(tag, t, format, args);
        } else if (enabled) {
            LogPrinter.DEFAULT.verboseWithCause(tag, t, format, args);
        }
    }
}
