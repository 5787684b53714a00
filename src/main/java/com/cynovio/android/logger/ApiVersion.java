/*
 * Single constant V2; Logger sends its name as the apiVersion field.
 */
package com.cynovio.android.logger;

/**
 * The API version of the log collector.
 */
public enum ApiVersion {
    V2
}
