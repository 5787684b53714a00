// Stand-in for the store billing SDK (com.cynovio.android.iap): whether a query covers all stores.
package com.cynovio.android.iap;

public class IapQueryPurchasesParams {
    private final boolean queryAllStores;

    private IapQueryPurchasesParams(boolean queryAllStores) {
        this.queryAllStores = queryAllStores;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    boolean isQueryAllStores() {
        return queryAllStores;
    }

    public static class Builder {
        private boolean queryAllStores;

        public Builder setQueryAllStores(boolean queryAllStores) {
            this.queryAllStores = queryAllStores;
            return this;
        }

        public IapQueryPurchasesParams build() {
            return new IapQueryPurchasesParams(queryAllStores);
        }
    }
}
