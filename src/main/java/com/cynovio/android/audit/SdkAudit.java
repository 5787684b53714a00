/*
 * Sends one usage log per SDK function key only when the app version differs from the one stored
 * for that key, so each function is reported once per app version. The first check of a key in a
 * process compares against AuditVersionStorage, stores the current version and caches the answer
 * in a map; a send then clears that cached flag, so later calls in the same process send nothing.
 * All methods share the class lock.
 */
package com.cynovio.android.audit;

import android.content.Context;

import com.cynovio.android.application.ApplicationInfo;
import com.cynovio.android.logger.LogLevel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK audit.
 * <p>
 * \~korean
 * SDK 오딧 기능.
 */
public class SdkAudit {

    /**
     * SDK audit log key.
     * <p>
     * \~korean
     * SDK 오딧 기능 로그 키.
     */
    private static final String AUDIT_LOG_KEY = "sdk-audit";

    /**
     * SDK audit log message.
     * <p>
     * \~korean
     * SDK 오딧 기능 로그 메시지.
     */
    private static final String AUDIT_LOG_MESSAGE = "NHN Cloud SDK usage log.";

    /**
     * Per-key cache: absent means not yet checked in this process, false means nothing to send.
     */
    private static final Map<String, Boolean> versionChanged = new HashMap<>();

    /**
     * Sends SDK usage log.
     *
     * @param context application context
     * @param sdkFunction SDK function key
     * @param data log data
     *
     */
    public static synchronized void sendUsageLog(
            Context context,
            String sdkFunction,
            Map<String, Object> data) {

        if(isVersionChanged(context, sdkFunction)) {
            Map<String, Object> logData = new HashMap<>();
            logData.put("sdkFunction", sdkFunction);

            // Caller data goes in after sdkFunction, so a caller key named sdkFunction replaces
            // it.
            if (data != null) {
                logData.putAll(data);
            }

            send(context, logData);

            // Clear changed version flag.
            setVersionChanged(sdkFunction, false);
        }
    }

    /**
     * Sends SDK usage log.
     *
     * @param context application context
     * @param sdkFunction SDK function key
     *
     */
    public static synchronized void sendUsageLog(Context context, String sdkFunction) {
        sendUsageLog(context, sdkFunction, null);
    }

    private static synchronized void send(Context context, Map<String, Object> data) {
        AuditLogger logger = AuditLogger.getInstance(context);
        logger.send(AUDIT_LOG_KEY, LogLevel.INFO, AUDIT_LOG_MESSAGE, data);
    }

    private static synchronized boolean isVersionChanged(Context context, String key) {
        if (!versionChanged.containsKey(key)) {
            int currVersionCode = ApplicationInfo.getVersionCode(context);
            String currVersionName = ApplicationInfo.getVersionName(context);
            // Replacing null with unknown gives equalsIgnoreCase a non-null receiver and means the
            // stored name is never null after the first write.
            if (currVersionName == null) {
                currVersionName = "unknown";
            }

            AuditVersionStorage storage = new AuditVersionStorage(context);
            // Either difference counts, and names compare ignoring case: stored 5 and 1.0 against
            // current 5 and 1.0 gives false, against current 6 and 1.0 gives true. A stored null
            // name never matches, so an unseen key is changed.
            boolean changed = (currVersionCode != storage.getVersionCode(key)) ||
                    !currVersionName.equalsIgnoreCase(storage.getVersionName(key));

            // The current version is stored before any log is sent, so a dropped send is not
            // retried on the next launch.
            storage.setVersionCode(key, currVersionCode);
            storage.setVersionName(key, currVersionName);

            versionChanged.put(key, changed);
        }

        Boolean value = versionChanged.get(key);

        return value != null ? value : false;
    }

    private static synchronized void setVersionChanged(String key, boolean value) {
        versionChanged.put(key, value);
    }

    /**
     * SDK function key definition.
     * <p>
     * \~korean
     * SDK 기능 키 정의.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SdkFunction {
        String nncba = "";
        String nncbb = "";
        String CRASH_REPORTER_NDK = "crash-reporter-ndk";
        String IAP_GOOGLE = "iap-google";
        String IAP_ONESTORE = "iap-onestore";
        String IAP_ONESTORE_V16 = "iap-onestore-v16";
        String IAP_ONESTORE_V19 = "iap-onestore-v19";
        String IAP_GALAXY = "iap-galaxy";
        String IAP_AMAZON = "iap-amazon";
        String nncbj = "";
        String nncbk = "";
        String nncbl = "";
        String OCR_CREDIT_CARD = "ocr-credit-card";
    }
}
