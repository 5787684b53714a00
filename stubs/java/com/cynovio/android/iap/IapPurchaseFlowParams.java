// Stand-in for the store billing SDK (com.cynovio.android.iap): what a purchase flow buys.
package com.cynovio.android.iap;

import java.util.HashMap;
import java.util.Map;

public class IapPurchaseFlowParams {
    private final String productId;
    private final String developerPayload;
    private final Map<String, String> extras;

    private IapPurchaseFlowParams(Builder builder) {
        productId = builder.productId;
        developerPayload = builder.developerPayload;
        extras = builder.extras;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    String getProductId() {
        return productId;
    }

    String getDeveloperPayload() {
        return developerPayload;
    }

    Map<String, String> getExtras() {
        return extras;
    }

    public static class Builder {
        private String productId;
        private String developerPayload;
        private final Map<String, String> extras = new HashMap<>();

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            this.developerPayload = developerPayload;
            return this;
        }

        public Builder putExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public IapPurchaseFlowParams build() {
            return new IapPurchaseFlowParams(this);
        }
    }
}
