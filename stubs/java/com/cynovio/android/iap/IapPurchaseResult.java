// Stand-in for the store billing SDK (com.cynovio.android.iap): the result of one purchase flow.
package com.cynovio.android.iap;

public class IapPurchaseResult extends IapResult {
    private final IapPurchase purchase;

    public IapPurchaseResult(int code, String message, IapPurchase purchase) {
        super(code, message);
        this.purchase = purchase;
    }

    public IapPurchase getPurchase() {
        return purchase;
    }
}
