// Stand-in for the store billing SDK (com.cynovio.android.iap): a paid purchase recorded by the store.
package com.cynovio.android.iap;

import java.util.Map;

public class IapPurchase {
    private final String paymentSeq;
    private final IapProduct product;
    private final String userId;
    private final String storeCode;
    private final long purchaseTime;
    private final long expiryTime;
    private final String developerPayload;
    private final Map<String, String> extras;

    IapPurchase(String paymentSeq, IapProduct product, String userId, String storeCode, long purchaseTime,
                long expiryTime, String developerPayload, Map<String, String> extras) {
        this.paymentSeq = paymentSeq;
        this.product = product;
        this.userId = userId;
        this.storeCode = storeCode;
        this.purchaseTime = purchaseTime;
        this.expiryTime = expiryTime;
        this.developerPayload = developerPayload;
        this.extras = extras;
    }

    public String getPaymentSeq() {
        return paymentSeq;
    }

    public String getProductId() {
        return product.getProductId();
    }

    public String getProductType() {
        return product.getProductType();
    }

    public String getUserId() {
        return userId;
    }

    String getStoreCode() {
        return storeCode;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}
