/*
 * Links Google Play Billing with the app's own server. The constructor builds one BillingClient
 * with pending one-time purchases enabled and sends purchase updates to the given listener;
 * startConnection must succeed before Play queries and purchase flows work. querySubscriptions and
 * queryInAppProducts fetch product ids from the server over Volley and turn them into a Play
 * product-details query. The Play result is delivered to a ProductListCallback. Acknowledge and
 * consume calls send the purchase token to the server, and the outcome is reported through
 * PurchaseCallback.
 */
package app.util;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.pelnotro.jyandroid.ApiConfig;
import com.pelnotro.jyandroid.App;

import app.http.NetworkClient;
import app.http.NetworkClient.ResponseCallback;
import ui.overlay.ApiError;
import ui.overlay.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BillingManager
{
    /**
     * The single client that every method uses; it is created once per manager in the constructor.
     */
    public BillingClient billingClient;


    public BillingManager(PurchasesUpdatedListener purchasesUpdatedListener)
    {
        // The billing client must have pending purchases enabled before build; only one-time
        // products are opted in here.
        billingClient = BillingClient.newBuilder(App.getContext())
                .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                                             .enableOneTimeProducts()
                                             .build())
                .setListener(purchasesUpdatedListener)
                .build();


    }


    public static BillingClient clientOf(BillingManager manager)
    {
        return manager.billingClient;
    }


    public BillingClient getBillingClient()
    {
        return billingClient;
    }

    /**
     * Both connection methods synchronize on this manager, so concurrent start and end calls do
     * not interleave. The setup outcome reaches the listener asynchronously.
     */
    public synchronized void startConnection(BillingClientStateListener listener)
    {
        billingClient.startConnection(listener);
    }


    public synchronized void endConnection()
    {
        billingClient.endConnection();
    }


    public void queryPurchases(PurchasesResponseListener listener)
    {
        // Defaults to one-time products; subscription purchases need queryPurchasesByType with
        // SUBS.
        queryPurchasesByType(listener, BillingClient.ProductType.INAPP);
    }


    public void queryPurchasesByType(PurchasesResponseListener listener, @BillingClient.ProductType String productType)
    {
        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                                                          .setProductType(productType)
                                                          .build();
        // The query is asynchronous, and the listener later receives the result together with the
        // purchases found.
        billingClient.queryPurchasesAsync(params, listener);
    }


    public BillingResult launchPurchaseFlow(ProductDetails productDetails, Activity activity)
    {
        // One-time purchase path, which needs no offer token.
        return launchBillingFlow(productDetails, activity, false);
    }


    public BillingResult launchPurchaseFlow(ProductDetails productDetails, Activity activity, boolean isSubscription)
    {
        return launchBillingFlow(productDetails, activity, isSubscription);
    }


    public BillingResult launchBillingFlow(ProductDetails productDetails, Activity activity, boolean isSubscription)
    {
        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails);

        if (isSubscription)
        {
            // Precondition: a subscription product must list at least one offer, and the first
            // offer's token is always used.
            String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            builder.setOfferToken(offerToken);
        }

        // The flow takes a list, but exactly one product is bought per launch.
        List<BillingFlowParams.ProductDetailsParams> paramsList = ListUtils.singletonList(builder.build());
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build();

        // This is only the result of launching the purchase screen. The purchase itself is
        // reported later to the PurchasesUpdatedListener given to the constructor.
        BillingResult result = billingClient.launchBillingFlow(activity, flowParams);

        return result;
    }




    public void querySubscriptionProductDetails(ProductListCallback callback, String authorization)
    {
        querySubscriptions(callback, authorization);
    }


    public void queryInAppProductDetails(ProductListCallback callback, String authorization)
    {
        queryInAppProducts(callback, authorization);
    }


    public void querySubscriptions(final ProductListCallback callback,
                                   String authorization)
    {
        String url = ApiConfig.getBaseUrl() + "/api/v3/billing/subscriptions";
        // The authorization string is sent as the Authorization header of the GET request.
        StringRequest request = NetworkClient.createJsonRequest(Request.Method.GET, url, null, new Pair<>("Authorization", authorization), new ResponseCallback()
        {
            @Override
            public void onResult(ApiError error, Map<String, Object> response)
            {
                // A server error is mapped into a BillingResult, using the HTTP status as response
                // code and the headers as debug message. Callers therefore handle server and Play
                // failures through one callback, with products null.
                if (error != null)
                {
                    BillingResult result= BillingResult.newBuilder()
                                              .setResponseCode(error.statusCode)
                                              .setDebugMessage(error.headers.toString())
                                              .build();
                    callback.onProductDetails(result, null);
                    return;
                }


                @SuppressWarnings("unchecked")
                List<Map<String, String>> products = (List<Map<String, String>>) response.get("products");
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                for (Map<String, String> iter : products)
                {
                    String productId = iter.get("productId");
                    if (productId == null)
                    {
                        continue;
                    }

                    productList.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId)
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build());
                }

                // Play refuses an empty query; no ids is simply no products.
                if (productList.isEmpty())
                {
                    callback.onProductDetails(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), new ArrayList<>());
                    return;
                }

                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                                                        .setProductList(productList)
                                                        .build();
                // Second asynchronous hop: Play's result and product details go to the callback
                // unchanged.
                billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener()
                {
                    @Override
                    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> products)
                    {
                        callback.onProductDetails(result, products);
                    }
                });
            }
        });

        // Only queues the request; the callback code above runs once the server responds.
        NetworkClient.getInstance().addWithSession(request);
    }


    public void queryInAppProducts(final ProductListCallback callback,
                                   String authorization)
    {
        // Same flow as querySubscriptions, except that it uses the products endpoint and queries
        // every id as a one-time product.
        String url = ApiConfig.getBaseUrl() + "/api/v3/billing/products";
        StringRequest request = NetworkClient.createJsonRequest(Request.Method.GET, url, null, new Pair<>("Authorization", authorization), new ResponseCallback()
        {
            @Override
            public void onResult(ApiError error, Map<String, Object> response)
            {
                if (error != null)
                {
                    BillingResult result= BillingResult.newBuilder()
                            .setResponseCode(error.statusCode)
                            .setDebugMessage(error.headers.toString())
                            .build();
                    callback.onProductDetails(result, null);
                    return;
                }


                @SuppressWarnings("unchecked")
                List<Map<String, String>> products = (List<Map<String, String>>) response.get("products");
                List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                for (Map<String, String> iter : products)
                {
                    String productId = iter.get("productId");
                    if (productId == null)
                    {
                        continue;
                    }

                    productList.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId)
                                    .setProductType(BillingClient.ProductType.INAPP)
                                    .build());
                }

                if (productList.isEmpty())
                {
                    callback.onProductDetails(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), new ArrayList<>());
                    return;
                }

                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
                billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener()
                {
                    @Override
                    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> products)
                    {
                        callback.onProductDetails(result, products);
                    }
                });
            }
        });

        NetworkClient.getInstance().addWithSession(request);
    }


    public void acknowledgePurchase(String productType, String purchaseToken,
                                    String authorization, final PurchaseCallback callback)
    {
        // productType and the token are inserted into the path as given. For example, "inapp" and
        // "abc" give base + "/api/v3/billing/subscriptions/inapp/tokens/abc:acknowledge".
        String url = ApiConfig.getBaseUrl() + "/api/v3/billing/subscriptions/" + productType + "/tokens/" + purchaseToken + ":acknowledge";
        StringRequest request = NetworkClient.createJsonRequest(Request.Method.POST, url, null, new Pair<>("Authorization", authorization), new ResponseCallback()
        {
            @Override
            public void onResult(ApiError error, Map<String, Object> response)
            {
                // The response body is ignored; the callback gets only the error, which is null
                // unless the request failed.
                callback.onResult(error);
            }
        });

        NetworkClient.getInstance().addWithSession(request);
    }


    public void consumePurchase(String productType, String purchaseToken,
                                String authorization, final PurchaseCallback callback)
    {
        // Unlike acknowledge, consume is posted under the products path.
        String url = ApiConfig.getBaseUrl() + "/api/v3/billing/products/" + productType + "/tokens/" + purchaseToken + ":consume";
        StringRequest request = NetworkClient.createJsonRequest(Request.Method.POST, url, null, new Pair<>("Authorization", authorization), new ResponseCallback()
        {
            @Override
            public void onResult(ApiError error, Map<String, Object> response)
            {
                callback.onResult(error);
            }
        });

        NetworkClient.getInstance().addWithSession(request);
    }


    /**
     * Receives the server error for an acknowledge or consume call, or null when that call
     * succeeded.
     */
    public interface PurchaseCallback
    {
        public default void onResult(ApiError error)
        {
            onComplete(error);
        }

        public void onComplete(ApiError error);
    }

    /**
     * products is null when the server request failed; otherwise it is the list Play returned.
     */
    public interface ProductListCallback
    {
        public default void onProductDetails(BillingResult result, List<ProductDetails> products)
        {
            onProductsLoaded(result, products);
        }

        public void onProductsLoaded(BillingResult result, List<ProductDetails> products);
    }


}
