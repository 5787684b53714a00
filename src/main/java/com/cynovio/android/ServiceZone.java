/*
 * Enumerates three service zones: REAL, ALPHA and BETA.
 */
package com.cynovio.android;

/**
 * The service zone of the NHN Cloud services.
 */
public enum ServiceZone {
    REAL, ALPHA, BETA
}
