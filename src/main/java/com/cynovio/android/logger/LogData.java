/*
 * A string-keyed map of log fields whose setters store type, level and message under logType,
 * logLevel and body; a null level is stored as null.
 */
package com.cynovio.android.logger;

import java.util.HashMap;

/**
 * The fields of one log.
 */
public class LogData extends HashMap<String, Object> {

    /**
     * Sets the log type.
     */
    public void setLogType(String type) {
        put("logType", type);
    }

    /**
     * Sets the log level.
     */
    public void setLogLevel(LogLevel level) {
        put("logLevel", level != null ? level.name() : null);
    }

    /**
     * Sets the log message.
     */
    public void setMessage(String message) {
        put("body", message);
    }
}
