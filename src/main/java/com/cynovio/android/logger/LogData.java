package com.cynovio.android.logger;

import java.util.HashMap;

/**
 * The fields of one log.
 */
public class LogData extends HashMap<String, Object> {

    /**
     * Sets the log type.
     */
    public void nncbc(String type) {
        put("logType", type);
    }

    /**
     * Sets the log level.
     */
    public void nncba(LogLevel level) {
        put("logLevel", level != null ? level.name() : null);
    }

    /**
     * Sets the log message.
     */
    public void nncba(String message) {
        put("body", message);
    }
}
