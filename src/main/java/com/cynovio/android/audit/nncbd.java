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
public class nncbd {

    /**
     * SDK audit log key.
     * <p>
     * \~korean
     * SDK 오딧 기능 로그 키.
     */
    private static final String nncba = "sdk-audit";

    /**
     * SDK audit log message.
     * <p>
     * \~korean
     * SDK 오딧 기능 로그 메시지.
     */
    private static final String nncbb = "NHN Cloud SDK usage log.";

    private static final Map<String, Boolean> nncbc = new HashMap<>();

    /**
     * Sends SDK usage log.
     *
     * @param context application context
     * @param sdkFunction SDK function key
     * @param data log data
     *
     */
    public static synchronized void nncba(
            Context context,
            String sdkFunction,
            Map<String, Object> data) {

        if(nncba(context, sdkFunction)) {
            Map<String, Object> logData = new HashMap<>();
            logData.put("sdkFunction", sdkFunction);

            if (data != null) {
                logData.putAll(data);
            }

            nncba(context, logData);

            // Clear changed version flag.
            nncba(sdkFunction, false);
        }
    }

    /**
     * Sends SDK usage log.
     *
     * @param context application context
     * @param sdkFunction SDK function key
     *
     */
    public static synchronized void nncbb(Context context, String sdkFunction) {
        nncba(context, sdkFunction, null);
    }

    private static synchronized void nncba(Context context, Map<String, Object> data) {
        nncbb_2 logger = nncbb_2.nncba(context);
        logger.nncba(nncba, LogLevel.INFO, nncbb, data);
    }

    private static synchronized boolean nncba(Context context, String key) {
        if (!nncbc.containsKey(key)) {
            int currVersionCode = ApplicationInfo.getVersionCode(context);
            String currVersionName = ApplicationInfo.getVersionName(context);
            if (currVersionName == null) {
                currVersionName = "unknown";
            }

            nncbc storage = new nncbc(context);
            boolean changed = (currVersionCode != storage.nncbb(key)) ||
                    !currVersionName.equalsIgnoreCase(storage.nncbd(key));

            storage.nncba(key, currVersionCode);
            storage.nncba(key, currVersionName);

            nncbc.put(key, changed);
        }

        Boolean value = nncbc.get(key);

        return value != null ? value : false;
    }

    private static synchronized void nncba(String key, boolean value) {
        nncbc.put(key, value);
    }

    /**
     * SDK function key definition.
     * <p>
     * \~korean
     * SDK 기능 키 정의.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface nncba_2 {
        String nncba = "";
        String nncbb = "";
        String nncbc = "crash-reporter-ndk";
        String nncbd = "iap-google";
        String nncbe = "iap-onestore";
        String nncbf = "iap-onestore-v16";
        String nncbg = "iap-onestore-v19";
        String nncbh = "iap-galaxy";
        String nncbi = "iap-amazon";
        String nncbj = "";
        String nncbk = "";
        String nncbl = "";
        String nncbm = "ocr-credit-card";
    }
}
