// Stand-in for the store billing SDK (com.cynovio.android.iap): a product registered in the store console.
package com.cynovio.android.iap;

public class IapProduct {
    public static final String CONSUMABLE = "CONSUMABLE";
    public static final String SUBSCRIPTION = "SUBSCRIPTION";

    private final long productSeq;
    private final String productId;
    private final String productType;
    private final boolean activated;

    public IapProduct(long productSeq, String productId, String productType, boolean activated) {
        this.productSeq = productSeq;
        this.productId = productId;
        this.productType = productType;
        this.activated = activated;
    }

    public long getProductSeq() {
        return productSeq;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public boolean isActivated() {
        return activated;
    }
}
