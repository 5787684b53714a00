// Stand-in for the store billing SDK (com.cynovio.android.iap): the settings a billing service is made with.
package com.cynovio.android.iap;

import android.content.Context;
import android.text.TextUtils;

import com.cynovio.android.ServiceZone;

public class IapConfiguration {
    final String appKey;
    final String storeCode;
    final ServiceZone serviceZone;
    final IapService.PurchasesUpdatedListener purchasesUpdatedListener;

    private IapConfiguration(Builder builder) {
        appKey = builder.appKey;
        storeCode = builder.storeCode;
        serviceZone = builder.serviceZone;
        purchasesUpdatedListener = builder.purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private String appKey;
        private String storeCode;
        private ServiceZone serviceZone = ServiceZone.REAL;
        private IapService.PurchasesUpdatedListener purchasesUpdatedListener;

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setStoreCode(String storeCode) {
            this.storeCode = storeCode;
            return this;
        }

        public Builder setServiceZone(ServiceZone serviceZone) {
            this.serviceZone = serviceZone;
            return this;
        }

        public Builder setPurchasesUpdatedListener(IapService.PurchasesUpdatedListener listener) {
            this.purchasesUpdatedListener = listener;
            return this;
        }

        public IapConfiguration build() {
            if (TextUtils.isEmpty(appKey)) {
                throw new IllegalArgumentException("App key cannot be null or empty.");
            }
            return new IapConfiguration(this);
        }
    }
}
