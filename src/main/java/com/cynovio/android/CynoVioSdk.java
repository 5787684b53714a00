package com.cynovio.android;

import android.content.Context;
import android.util.Log;

import com.cynovio.android.util.Validate;

import java.util.List;

/**
 * NHN Cloud SDK
 */
public class CynoVioSdk {
    private static final String TAG = CynoVioSdk.class.getSimpleName();

    private CynoVioSdk() {
    }

    /**
     * Gets the application context of{@link Context}.
     * \~korean
     * {@link Context}의 어플리케이션 컨텍스트를 획득합니다.
     *
     * @return the application context. {@link Context}의 어플리케이션 컨텍스트
     */
    public static Context getApplicationContext() {
        return CynoVioCore.getInstance().getApplicationContext();
    }

    /**
     * Gets the user ID of the current SDK.
     * \~korean
     * 현재 SDK의 사용자 ID를 가져옵니다.
     *
     * @return the user ID of the current SDK. 현재 SDK의 사용자 ID
     */
    public static String getUserId() {
        return CynoVioCore.getInstance().getUserId();
    }

    /**
     * Initialize the SDK.
     *
     * \~korean
     * SDK를 사용할 수 있는 상태로 초기화합니다.
     *
     * @param context the {@link Context} {@link Context}
     */
    @Deprecated
    public static synchronized void initialize(Context context) {
        if (initialized) {
            CynoVioLog.w(TAG, "It has already been initialized.");
            return;
        }

        Validate.notNull(context, "context cannot be null.");
        CynoVioCore.getInstance().setApplicationContext(context);

        initialized = true;
    }

    private static boolean debugMode;

    /**
     * Whether the SDK is in Debug Mode is gotten.
     * \~korean
     * SDK가 디버그 모드로 설정되어 있는지 여부를 가져옵니다.
     *
     * @return whether the SDK is in Debug Mode.
     * SDK가 디버그 모드로 설정되어 있는지 여부
     * @see #setDebugMode(boolean)
     */
    public static boolean isDebugMode() {
        return debugMode;
    }

    private static boolean initialized;

    /**
     * Whether the SDK has been initialized is returned.
     * \~korean
     * SDK가 초기화되어 있는지 여부를 반환합니다.
     *
     * @return whether the SDK has been initialized.
     * SDK가 초기화되어 있는지 여부
     */
    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * The Debug Mode of the SDK is set.
     * <p>
     * If Debug Mode is activated, detailed log will be printed out.
     *
     * \~korean
     * SDK의 디버그 모드를 설정합니다.
     * <p>
     * 디버그 모드가 활성화되면 세부 로그가 출력됩니다.
     *
     * @param debug whether to enable the Debug Mode.
     * 디버그 모드 활성화 여부
     * @see #isDebugMode()
     */
    public static void setDebugMode(boolean debug) {
        CynoVioLog.setLogLevel(debug ? Log.DEBUG : Log.WARN);
        CynoVioSdk.debugMode = debug;
    }

    /**
     * Sets the list of optional policies.
     *
     * @param values list of optional policies
     */
    public static void setOptionalPolicies(List<String> values) {
        CynoVioCore.getInstance().setOptionalPolicies(values);
    }

    /**
     * Sets user ID.
     *
     * \~korean
     * 사용자의 ID를 설정합니다.
     *
     * @param userId the user ID to set
     */
    public static void setUserId(String userId) {
        CynoVioCore.getInstance().setUserId(userId);
    }

    /**
     * Gets the version of the SDK library.
     * \~korean
     * SDK 라이브러리 버전을 가져옵니다.
     *
     * @return the version of the SDK library
     * SDK 라이브러리 버전
     */
    public static String getSdkVersion() {
        return "1.4.2";
    }
}
