/*
 * Single level INFO; LogData stores its name as the logLevel field.
 */
package com.cynovio.android.logger;

/**
 * The level of a log.
 */
public enum LogLevel {
    INFO
}
