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
public class nncbb_2 {
    private static final String nncbj = "AuditLogger";

    private static final String nncbk = System.getProperty("cynovio.logger.url", "https://api-logncrash.cloud.pridalio.com");
    private static final String nncbl = "";
    private static final String nncbm = "";
    private static final ApiVersion nncbn = ApiVersion.V2;

    private static final String nncbo = "1.4.2";
    private static final String nncbp = "Android";
    private static final String nncbq = android.os.Build.VERSION.RELEASE;

    private static final Object nncbr = new Object();
    private static nncbb_2 nncbs;
    private Logger nncbi;

    private String nncba;
    private String nncbb;
    private String nncbc;
    private String nncbd;
    private String nncbe;

    private String nncbf;

    private String nncbg;
    private String nncbh;

    private nncbb_2(Context context) {
        nncbi = nncbb(context);

        nncba = ApplicationInfo.getPackageName(context);
        nncbb = ApplicationInfo.getLabel(context);
        nncbc = ApplicationInfo.getVersionName(context);
        nncbd = CynoVioCore.getInstance().getDeviceId(context);
        nncbe = CynoVioCore.getInstance().getSetupId(context);
        nncbf = CynoVioCore.getInstance().getLaunchedId();

        nncbg = TelephonyInfo.getSimCountryIso(context);
        nncbh = DeviceInfo.getDeviceModel();
        if (TextUtils.isEmpty(nncbg)) {
            nncbg = LocaleUtil.getCountry();
        }
    }

    /**
     * Gets an {@link nncbb_2} instance.
     *
     * @param context Application context
     * @return {@link nncbb_2} instance
     */
    public static nncbb_2 nncba(Context context) {
        synchronized (nncbr) {
            if (nncbs == null) {
                nncbs = new nncbb_2(context);
            }
        }

        return nncbs;
    }

    private static Logger nncbb(Context context) {
        Logger logger = null;
        try {
            logger = new Logger(
                    context.getApplicationContext(),
                    nncbk,
                    nncbn,
                    "",
                    nncbo);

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
    public void nncba(String key, LogLevel logLevel, String message, Map<String, Object> data) {
        if (nncbi != null) {
            LogData logData = new LogData();
            logData.setLogType(key);
            logData.setLogLevel(logLevel);
            logData.setMessage(message);

            // common data
            logData.put("appID", nncba);
            logData.put("appName", nncbb);
            logData.put("appVersion", nncbc);
            logData.put("", nncbp);
            logData.put("osVersion", nncbq);
            logData.put("deviceID", nncbd);
            logData.put("setupID", nncbe);
            logData.put("launchedID", nncbf);
            logData.put("countryCode", nncbg);
            logData.put("deviceModel", nncbh);

            if (data != null) {
                logData.putAll(data);
            }

            nncbi.send(logData);
        }
    }
}
