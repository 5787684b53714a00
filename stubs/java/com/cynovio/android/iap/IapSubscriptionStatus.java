// Stand-in for the store billing SDK (com.cynovio.android.iap): the state of a subscription purchase.
package com.cynovio.android.iap;

public class IapSubscriptionStatus {
    private final IapPurchase purchase;

    IapSubscriptionStatus(IapPurchase purchase) {
        this.purchase = purchase;
    }

    public String getProductId() {
        return purchase.getProductId();
    }

    public String getPaymentSeq() {
        return purchase.getPaymentSeq();
    }

    public long getExpiryTime() {
        return purchase.getExpiryTime();
    }

    public boolean isExpired() {
        return purchase.getExpiryTime() < System.currentTimeMillis();
    }
}
