package com.solnorix.plugin.reporter;

import com.solnorix.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Page tracking. Each page start and each page event (sent when a page is left) is logged and kept
 * in a short in-memory list, the most recent last.
 */
public final class EventTracker {

    private static final String TAG = "EventTracker";
    public static final String TYPE_PAGE_START = "page_start";
    public static final String TYPE_PAGE_EVENT = "page_event";
    /**
     * Older records are dropped once the list holds this many.
     */
    private static final int MAX_RECORDS = 100;

    private static final List<Record> RECORDS = new ArrayList<Record>();

    private EventTracker() {
    }

    public static void trackPageStart(String module, String alias, String className) {
        record(new Record(TYPE_PAGE_START, module, alias, className, null));
    }

    /**
     * values may be null.
     */
    public static void trackEvent(String module, String alias, String className,
                                  HashMap<String, String> values) {
        record(new Record(TYPE_PAGE_EVENT, module, alias, className, values));
    }

    /**
     * A copy of the kept records, oldest first.
     */
    public static List<Record> getRecords() {
        synchronized (RECORDS) {
            return new ArrayList<Record>(RECORDS);
        }
    }

    private static void record(Record record) {
        synchronized (RECORDS) {
            if (RECORDS.size() >= MAX_RECORDS) {
                RECORDS.remove(0);
            }
            RECORDS.add(record);
        }
        Logger.logDebug(TAG, record.toString());
    }

    public static final class Record {
        public final String type;
        public final String module;
        public final String alias;
        public final String className;
        public final HashMap<String, String> values;

        Record(String type, String module, String alias, String className, HashMap<String, String> values) {
            this.type = type;
            this.module = module;
            this.alias = alias;
            this.className = className;
            // Copied, so a later change to the caller's map does not alter the record.
            this.values = values == null ? null : new HashMap<String, String>(values);
        }

        @Override
        public String toString() {
            return type + " module=" + module + " alias=" + alias + " class=" + className
                    + (values == null ? "" : " values=" + values);
        }
    }
}
