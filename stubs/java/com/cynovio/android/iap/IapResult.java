// Stand-in for the store billing SDK (com.cynovio.android.iap): the result of a billing request.
package com.cynovio.android.iap;

import org.json.JSONException;
import org.json.JSONObject;

public class IapResult {
    public static final int SUCCESS = 0;

    private final int code;
    private final String message;

    public IapResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }

    public String toJsonPrettyString() {
        try {
            return new JSONObject().put("code", code).put("message", message).toString(2);
        } catch (JSONException e) {
            return toString();
        }
    }

    @Override
    public String toString() {
        return "IapResult(" + code + ", " + message + ")";
    }
}
