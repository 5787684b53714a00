// Stand-in for the store billing SDK (com.cynovio.android.iap) and its store: the console registers the
// app's products, purchases answer unpaid unless a test sets the response code, and paid purchases are
// recorded per user id. Every answer is posted to the main thread.
package com.cynovio.android.iap;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class IapServices {
    public static final int UNPAID = 1;
    public static final int PRODUCT_NOT_FOUND = 2;

    private static final long SUBSCRIPTION_PERIOD_MILLIS = 30L * 24 * 60 * 60 * 1000;

    private static final List<IapProductDetails> products = new ArrayList<>();
    private static final List<IapPurchase> purchases = new ArrayList<>();
    private static int purchaseResponseCode = UNPAID;

    private IapServices() {
    }

    public static IapService newService(IapConfiguration configuration) {
        return new StoreService(configuration);
    }

    /**
     * The store console: registers a product of the app, replacing one with the same product id.
     */
    public static synchronized void registerProduct(IapProductDetails product) {
        products.removeIf(registered -> registered.getProductId().equals(product.getProductId()));
        products.add(product);
    }

    /**
     * For tests only: the code every purchase answers with. {@link IapResult#SUCCESS} pays.
     */
    public static synchronized void setPurchaseResponseCode(int code) {
        purchaseResponseCode = code;
    }

    private static final class StoreService implements IapService {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final IapConfiguration configuration;
        private volatile String userId;

        StoreService(IapConfiguration configuration) {
            this.configuration = configuration;
        }

        @Override
        public void setUserId(String userId) {
            this.userId = userId;
        }

        @Override
        public void startSetup(SetupFinishedListener listener) {
            handler.post(() -> listener.onSetupFinished(new IapResult(IapResult.SUCCESS, "The store is set up.")));
        }

        @Override
        public void dispose() {
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void queryProductDetails(Activity activity, ProductDetailsResponseListener listener) {
            List<IapProductDetails> subscriptions = new ArrayList<>();
            List<IapProduct> inAppProducts = new ArrayList<>();
            synchronized (IapServices.class) {
                for (IapProductDetails product : products) {
                    if (IapProduct.SUBSCRIPTION.equals(product.getProductType())) {
                        subscriptions.add(product);
                    } else {
                        inAppProducts.add(product);
                    }
                }
            }
            handler.post(() -> listener.onProductDetailsResponse(success(), subscriptions, inAppProducts));
        }

        @Override
        public void launchPurchaseFlow(Activity activity, IapPurchaseFlowParams params) {
            IapPurchaseResult result = purchase(params);
            handler.post(() -> configuration.purchasesUpdatedListener.onPurchasesUpdated(Collections.singletonList(result)));
        }

        private IapPurchaseResult purchase(IapPurchaseFlowParams params) {
            synchronized (IapServices.class) {
                IapProduct product = null;
                for (IapProduct registered : products) {
                    if (registered.getProductId().equals(params.getProductId())) {
                        product = registered;
                    }
                }
                if (product == null) {
                    return new IapPurchaseResult(PRODUCT_NOT_FOUND, "No such product: " + params.getProductId(), null);
                }
                if (purchaseResponseCode == UNPAID) {
                    return new IapPurchaseResult(UNPAID, "The purchase was not paid.", null);
                }
                if (purchaseResponseCode != IapResult.SUCCESS) {
                    return new IapPurchaseResult(purchaseResponseCode, "The store refused the purchase.", null);
                }
                long now = System.currentTimeMillis();
                long expiryTime = IapProduct.SUBSCRIPTION.equals(product.getProductType()) ? now + SUBSCRIPTION_PERIOD_MILLIS : 0;
                IapPurchase purchase = new IapPurchase(UUID.randomUUID().toString(), product, userId,
                        configuration.storeCode, now, expiryTime, params.getDeveloperPayload(), params.getExtras());
                purchases.add(purchase);
                return new IapPurchaseResult(IapResult.SUCCESS, "The purchase is paid.", purchase);
            }
        }

        @Override
        public void queryActivatedPurchases(Activity activity, IapQueryPurchasesParams params, PurchasesResponseListener listener) {
            List<IapPurchase> activated = userPurchases(params.isQueryAllStores(), IapProduct.SUBSCRIPTION);
            activated.removeIf(purchase -> purchase.getExpiryTime() < System.currentTimeMillis());
            handler.post(() -> listener.onPurchasesResponse(success(), activated));
        }

        @Override
        public void queryConsumablePurchases(Activity activity, IapQueryPurchasesParams params, PurchasesResponseListener listener) {
            List<IapPurchase> unconsumed = userPurchases(params.isQueryAllStores(), IapProduct.CONSUMABLE);
            handler.post(() -> listener.onPurchasesResponse(success(), unconsumed));
        }

        @Override
        public void querySubscriptionsStatus(Activity activity, boolean includeExpired, SubscriptionsStatusResponseListener listener) {
            List<IapSubscriptionStatus> statuses = new ArrayList<>();
            for (IapPurchase purchase : userPurchases(false, IapProduct.SUBSCRIPTION)) {
                IapSubscriptionStatus status = new IapSubscriptionStatus(purchase);
                if (includeExpired || !status.isExpired()) {
                    statuses.add(status);
                }
            }
            handler.post(() -> listener.onSubscriptionsStatusResponse(success(), statuses));
        }

        private List<IapPurchase> userPurchases(boolean allStores, String productType) {
            List<IapPurchase> result = new ArrayList<>();
            synchronized (IapServices.class) {
                for (IapPurchase purchase : purchases) {
                    if (TextUtils.equals(purchase.getUserId(), userId)
                            && (allStores || purchase.getStoreCode().equals(configuration.storeCode))
                            && purchase.getProductType().equals(productType)) {
                        result.add(purchase);
                    }
                }
            }
            return result;
        }

        private static IapResult success() {
            return new IapResult(IapResult.SUCCESS, "Success.");
        }
    }
}
