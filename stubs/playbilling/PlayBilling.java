/*
 * Stand-in for Google Play's billing service (see README), which this machine lacks: a
 * BillingClient of the real billing library that answers from here, handed out by the host when
 * the app builds its client (the Builder shadow below). It connects at once, gives
 * product details for the ids asked from catalog.json, and keeps the purchases made. A purchase
 * flow ends unpaid: no purchase is ever made, unless a test sets its own checkout.
 */
package playbilling;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlayBilling extends BillingClient {

    /** How a purchase flow ends: with a purchase of the product, or null when it is not paid. */
    public interface Checkout {
        Purchase pay(ProductDetails product);
    }

    /** Unpaid; only a test sets another. */
    public static Checkout checkout = product -> null;
    /** The purchases made, by purchase token, with their product type. */
    private static final Map<String, Object[]> purchases = new ConcurrentHashMap<>();

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    private PlayBilling(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The host's side: a Robolectric shadow of the billing library's client builder (declared in
     * robolectric.properties), so that the client the app builds is this one.
     */
    @Implements(BillingClient.Builder.class)
    public static final class Builder {
        @RealObject private BillingClient.Builder builder;
        private PurchasesUpdatedListener listener;

        @Implementation
        protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return builder;
        }

        @Implementation
        protected BillingClient build() {
            return new PlayBilling(listener);
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** The purchase with this token, for the app's server to check, or null. */
    public static Purchase find(String purchaseToken) {
        Object[] purchase = purchases.get(purchaseToken);
        return purchase == null ? null : (Purchase) purchase[0];
    }

    /** The app's server consumed it: it is no longer owned. */
    public static void consume(String purchaseToken) {
        purchases.remove(purchaseToken);
    }

    /** The app's server acknowledged it. */
    public static void acknowledge(String purchaseToken) throws Exception {
        Object[] purchase = purchases.get(purchaseToken);
        JSONObject json = new JSONObject(((Purchase) purchase[0]).getOriginalJson()).put("acknowledged", true);
        purchase[0] = new Purchase(json.toString(), "");
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        handler.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    @Override
    public void endConnection() {
        ready = false;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public int getConnectionState() {
        return ready ? ConnectionState.CONNECTED : ConnectionState.CLOSED;
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        try (InputStream in = PlayBilling.class.getResourceAsStream("catalog.json")) {
            JSONObject catalog = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Constructor<ProductDetails> create = ProductDetails.class.getDeclaredConstructor(String.class);
            create.setAccessible(true);
            for (Object asked : params.zza()) {
                // zza and zzb are the library's own names of a product's id and type.
                QueryProductDetailsParams.Product product = (QueryProductDetailsParams.Product) asked;
                JSONObject entry = catalog.optJSONObject(product.zza());
                if (ready && entry != null && entry.getString("type").equals(product.zzb())) {
                    details.add(create.newInstance(detailsJson(product.zza(), entry).toString()));
                }
            }
        } catch (Exception e) {
            code = BillingResponseCode.DEVELOPER_ERROR;
        }
        int answer = code;
        handler.post(() -> detailsListener.onProductDetailsResponse(result(answer), details));
    }

    private static JSONObject detailsJson(String productId, JSONObject entry) throws Exception {
        JSONObject price = new JSONObject().put("formattedPrice", entry.getString("price"))
                .put("priceAmountMicros", entry.getLong("priceMicros"))
                .put("priceCurrencyCode", entry.getString("currency"));
        JSONObject json = new JSONObject().put("productId", productId).put("type", entry.getString("type"))
                .put("title", entry.getString("name")).put("name", entry.getString("name")).put("description", "");
        if (entry.getString("type").equals(ProductType.SUBS)) {
            price.put("billingPeriod", entry.getString("period")).put("recurrenceMode", 1);
            json.put("subscriptionOfferDetails", new JSONArray().put(new JSONObject().put("basePlanId", "base")
                    .put("offerIdToken", "offer-" + productId).put("offerTags", new JSONArray())
                    .put("pricingPhases", new JSONArray().put(price))));
        } else {
            json.put("oneTimePurchaseOfferDetails", price);
        }
        return json;
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        List<Purchase> owned = new ArrayList<>();
        for (Object[] purchase : purchases.values()) {
            if (purchase[1].equals(params.zza())) owned.add((Purchase) purchase[0]);
        }
        handler.post(() -> purchasesListener.onQueryPurchasesResponse(result(ready ? BillingResponseCode.OK
                : BillingResponseCode.SERVICE_DISCONNECTED), owned));
    }

    @Override
    public void queryPurchasesAsync(String productType, PurchasesResponseListener purchasesListener) {
        queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), purchasesListener);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        // zzh is the library's own name of the products being bought.
        ProductDetails product = ((BillingFlowParams.ProductDetailsParams) params.zzh().get(0)).zza();
        Purchase purchase = checkout.pay(product);
        if (purchase != null) {
            purchases.put(purchase.getPurchaseToken(), new Object[] {purchase, product.getProductType()});
        }
        handler.post(() -> listener.onPurchasesUpdated(purchase != null ? result(BillingResponseCode.OK)
                : result(BillingResponseCode.USER_CANCELED), purchase != null ? Collections.singletonList(purchase) : null));
        return result(BillingResponseCode.OK);
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult showAlternativeBillingOnlyInformationDialog(Activity activity, AlternativeBillingOnlyInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult showExternalOfferInformationDialog(Activity activity, ExternalOfferInformationDialogListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener l) {
        return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        handler.post(() -> l.onAcknowledgePurchaseResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED)));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        handler.post(() -> l.onConsumeResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), ""));
    }

    @Override
    public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {
    }

    @Override
    public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {
    }

    @Override
    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener l) {
    }

    @Override
    public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {
    }

    @Override
    public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {
    }

    @Override
    public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams params, PurchaseHistoryResponseListener l) {
    }

    @Override
    public void queryPurchaseHistoryAsync(String productType, PurchaseHistoryResponseListener l) {
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
    }
}
