/*
 * Singleton that gathers app, device and identifier fields once at construction and stamps them
 * onto every audit log it forwards to a Logger aimed at the collector URL. The first getInstance
 * call fixes the context used for all those fields. When the Logger cannot be built, send drops
 * every log without a word.
 */
package com.cynovio.android.audit;

import android.content.Context;
import android.text.TextUtils;

import com.cynovio.android.CynoVioCore;
import com.cynovio.android.application.ApplicationInfo;
import com.cynovio.android.device.DeviceInfo;
import com.cynovio.android.logger.ApiVersion;
import com.cynovio.android.logger.LogData;
import com.cynovio.android.logger.LogLevel;
import com.cynovio.android.logger.Logger;
import com.cynovio.android.telephony.TelephonyInfo;
import com.cynovio.android.util.LocaleUtil;

import java.net.MalformedURLException;
import java.util.Map;

/**
 * The logger of NHN Cloud SDK audit.
 */
public class AuditLogger {
    private static final String TAG = "AuditLogger";

    /**
     * The system property lets the collector URL be overridden at run time; otherwise the fixed
     * default is used.
     */
    private static final String COLLECTOR_URL = System.getProperty("cynovio.logger.url", "https://api-logncrash.cloud.pridalio.com");
    private static final String nncbl = "";
    private static final String nncbm = "";
    private static final ApiVersion API_VERSION = ApiVersion.V2;

    private static final String SDK_VERSION = "1.4.2";
    private static final String PLATFORM = "Android";
    private static final String OS_VERSION = android.os.Build.VERSION.RELEASE;

    /**
     * Guards creation of the single instance in getInstance.
     */
    private static final Object LOCK = new Object();
    private static AuditLogger instance;
    private Logger logger;

    private String appId;
    private String appName;
    private String appVersion;
    private String deviceId;
    private String setupId;

    private String launchedId;

    private String countryCode;
    private String deviceModel;

    private AuditLogger(Context context) {
        logger = createLogger(context);

        appId = ApplicationInfo.getPackageName(context);
        appName = ApplicationInfo.getLabel(context);
        appVersion = ApplicationInfo.getVersionName(context);
        deviceId = CynoVioCore.getInstance().getDeviceId(context);
        setupId = CynoVioCore.getInstance().getSetupId(context);
        launchedId = CynoVioCore.getInstance().getLaunchedId();

        countryCode = TelephonyInfo.getSimCountryIso(context);
        deviceModel = DeviceInfo.getDeviceModel();
        // A missing or empty SIM country falls back to the default locale's country, so a device
        // without a SIM still reports one.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = LocaleUtil.getCountry();
        }
    }

    /**
     * Gets an {@link AuditLogger} instance.
     *
     * @param context Application context
     * @return {@link AuditLogger} instance
     */
    public static AuditLogger getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new AuditLogger(context);
            }
        }

        return instance;
    }

    /**
     * Returns null when the URL is malformed, which makes every later send a no-op; start runs
     * here because Logger drops logs until its executor exists.
     */
    private static Logger createLogger(Context context) {
        Logger logger = null;
        try {
            logger = new Logger(
                    context.getApplicationContext(),
                    COLLECTOR_URL,
                    API_VERSION,
                    "",
                    SDK_VERSION);

            logger.start();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return logger;
    }

    /**
     * Sends SDK usage log.
     *
     * @param key SDK feature key
     * @param data log data
     */
    public void send(String key, LogLevel logLevel, String message, Map<String, Object> data) {
        if (logger != null) {
            LogData logData = new LogData();
            logData.setLogType(key);
            logData.setLogLevel(logLevel);
            logData.setMessage(message);

            // common data
            logData.put("appID", appId);
            logData.put("appName", appName);
            logData.put("appVersion", appVersion);
            logData.put("", PLATFORM);
            logData.put("osVersion", OS_VERSION);
            logData.put("deviceID", deviceId);
            logData.put("setupID", setupId);
            logData.put("launchedID", launchedId);
            logData.put("countryCode", countryCode);
            logData.put("deviceModel", deviceModel);

            // Caller data is added after the common fields, so a caller key such as appID replaces
            // the common value.
            if (data != null) {
                logData.putAll(data);
            }

            // Logger.send then adds projectKey, sdkVersion and apiVersion, overriding any caller
            // values under those keys.
            logger.send(logData);
        }
    }
}
