// Stand-in for the store billing SDK (com.cynovio.android.iap): a product with its store price.
package com.cynovio.android.iap;

public class IapProductDetails extends IapProduct {
    private final double price;
    private final String currency;

    public IapProductDetails(long productSeq, String productId, String productType, boolean activated,
                             double price, String currency) {
        super(productSeq, productId, productType, activated);
        this.price = price;
        this.currency = currency;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
