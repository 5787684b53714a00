// Stand-in for the store billing SDK (com.cynovio.android.iap): the billing service of one store.
package com.cynovio.android.iap;

import android.app.Activity;

import java.util.List;

public interface IapService {
    void setUserId(String userId);

    void startSetup(SetupFinishedListener listener);

    void dispose();

    void queryProductDetails(Activity activity, ProductDetailsResponseListener listener);

    void launchPurchaseFlow(Activity activity, IapPurchaseFlowParams params);

    void queryActivatedPurchases(Activity activity, IapQueryPurchasesParams params, PurchasesResponseListener listener);

    void queryConsumablePurchases(Activity activity, IapQueryPurchasesParams params, PurchasesResponseListener listener);

    void querySubscriptionsStatus(Activity activity, boolean includeExpired, SubscriptionsStatusResponseListener listener);

    interface PurchasesUpdatedListener {
        void onPurchasesUpdated(List<IapPurchaseResult> results);
    }

    interface SetupFinishedListener {
        void onSetupFinished(IapResult result);
    }

    interface ProductDetailsResponseListener {
        void onProductDetailsResponse(IapResult result, List<IapProductDetails> subscriptions, List<IapProduct> inAppProducts);
    }

    interface PurchasesResponseListener {
        void onPurchasesResponse(IapResult result, List<IapPurchase> purchases);
    }

    interface SubscriptionsStatusResponseListener {
        void onSubscriptionsStatusResponse(IapResult result, List<IapSubscriptionStatus> statuses);
    }
}
