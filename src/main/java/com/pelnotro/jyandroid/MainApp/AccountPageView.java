/*
 * Account page that shows the signed-in user's membership, sells one-time products and
 * subscriptions through Play Billing, and offers restore, code redemption, order lookup, logout
 * and a server message. onFinishInflate finds the child views and wires their listeners.
 * onAttachedToWindow builds the BillingManager, registers the login-status receiver and calls
 * bindAccountState, which loads products only for a signed-in user. A purchase runs from a product
 * card's button through the purchase listener to queryAllPurchases, processPurchases and an
 * account refresh that rebinds the page. The static product lists, the billingManager field and
 * the loading overlay are shared by all of these paths, and setBaseActivity must be called before
 * any click that opens an activity or hides the keyboard.
 */
package com.pelnotro.jyandroid.MainApp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ui.overlay.ApiError;
import ui.overlay.Pair;

import dialog.DialogBuilder;
import dialog.DialogBuilder.DialogButton;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.pelnotro.jyandroid.ForegroundService.AccountManager;
import com.pelnotro.jyandroid.ForegroundService.AccountManager.AccountCallback;
import com.pelnotro.jyandroid.ForegroundService.AccountManager.AccountResult;
import com.pelnotro.jyandroid.ApiConfig;
import com.pelnotro.jyandroid.ResourceIds;
import com.pelnotro.jyandroid.base.util.AppUtil;

import app.util.BillingManager;
import app.util.BillingManager.ProductListCallback;
import app.util.BillingManager.PurchaseCallback;
import app.util.DeviceIdentity;

import app.http.NetworkClient;
import app.http.NetworkClient.ResponseCallback;
import utils.DimenUtils;
import widget.ProductCardView;
import json.JsonParser;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountPageView extends ConstraintLayout
{

    /**
     * Each constructor only delegates to ConstraintLayout. Child views are found in
     * onFinishInflate, which Android calls only after XML inflation, and billing starts in
     * onAttachedToWindow.
     */
    public AccountPageView(@NonNull Context context)
    {
        super(context);
    }

    public AccountPageView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AccountPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public AccountPageView(@NonNull Context context, @Nullable AttributeSet attrs,
                           int defStyleAttr, int defStyleRes)
    {
        // ConstraintLayout 1.1 has no style-resource constructor.
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows or hides the overlay that blocks the page while a billing or account call runs. GONE
     * is used rather than INVISIBLE, so the hidden overlay takes no layout space and receives no
     * touches. Callers on billing or network callbacks wrap this in post() so that it runs on the
     * view's UI thread.
     */
    private void setDisplayLoading(boolean flag)
    {
        if (flag)
            loadingView.setVisibility(VISIBLE);
        else loadingView.setVisibility(GONE);
    }

    /**
     * Activity used to start LoginActivity, open the sellers page, launch the purchase flow and
     * hide the keyboard. It is set only through setBaseActivity, so it is null until that call.
     */
    public Activity baseActivity;

    /**
     * Overlay found in onFinishInflate. Its touch listener consumes every event.
     */
    public View loadingView;

    /**
     * One card's data for ProductAdapter: the display title, a price string already joined with
     * its currency code, and the ProductDetails handed to the purchase flow.
     */
    public static class ProductItem
    {
        public String title;
        public String price;
        public ProductDetails productDetails;
        /**
         * Chooses between the subscription and one-time purchase flow in launchPurchaseFlow. Only
         * populateSubscriptionGrid sets it to true.
         */
        public boolean subscription = false;
        /**
         * Passed to ProductCardView.setRecommendedStyle for each card.
         */
        public boolean recommended;

        public ProductItem(String title, String price, ProductDetails productDetails)
        {
            this.title = title;
            this.price = price;
            this.productDetails = productDetails;
        }
    }

    /**
     * Product lists cached for the whole process, because they are static. A list is stored only
     * after a query returns OK, so a null list means it has not yet loaded and is queried again on
     * the next loadProductDetails. A page inflated later fills its grids from these lists right
     * away.
     */
    public static List<ProductDetails> inAppProducts, subscriptionProducts;

    public GridView inAppGrid, subscriptionGrid;
    public View loginView, memberView, redeemButton, comingSoonButton, logoutButton, restoreButton;
    public TextView titleText, expiryText, membershipText, orderLookupText, messageText;

    /**
     * Created in onAttachedToWindow, replaced on each billing-service disconnect, and set to null
     * in onDetachedFromWindow. Any method that uses it must therefore run while the view is
     * attached.
     */
    public BillingManager billingManager;

    /**
     * Builds one ProductCardView per item. A new card is made on every getView call, and
     * convertView is not reused.
     */
    public class ProductAdapter extends ArrayAdapter<ProductItem>
    {
        public ProductAdapter(@NonNull Context context, @NonNull List<ProductItem> objects)
        {
            super(context, 0, objects);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
        {
            ProductItem item = getItem(position);

            ProductCardView view = new ProductCardView(getContext());
            // Each card is half of inAppGrid's width less 10 px, and 80 dp tall. For example, a
            // 400 px grid gives 400 / 2.0 - 10 = 190 px. This width comes from inAppGrid for cards
            // in both grids.
            view.setLayoutParams(new ConstraintLayout.LayoutParams(
                    (int) (inAppGrid.getWidth() / 2.0f - 10),
                    DimenUtils.dpToPx(80)));
            view.setTitle(item.title);
            view.setPrice(item.price);

            view.getButton().setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // A user who is not signed in is sent to LoginActivity instead of the purchase
                    // flow, because acknowledging or consuming a purchase later needs the account
                    // token.
                    if (!AccountManager.getInstance().isLoggedIn())
                    {
                        Intent intent = new Intent(baseActivity, LoginActivity.class);
                        baseActivity.startActivity(intent);
                        return;
                    }

                    BillingResult result = billingManager.launchPurchaseFlow
                            (item.productDetails, baseActivity, item.subscription);

                    // The overlay is shown only when the flow launched. The purchase listener set
                    // up in onAttachedToWindow hides it again once Play reports a result.
                    if (result.getResponseCode() == BillingResponseCode.OK)
                    {
                        setDisplayLoading(true);
                    }
                }
            });

            view.setRecommendedStyle(item.recommended);

            return view;
        }
    }

    /**
     * Reads productId from the purchase's raw JSON and asks BillingManager to acknowledge the
     * purchase with its token and the account token. A JSON without productId throws JSONException
     * before the request is made.
     */
    public final void acknowledgePurchase(Purchase purchase, PurchaseCallback callback) throws JSONException
    {
        JSONObject json = new JSONObject(purchase.getOriginalJson());
        String productId = json.getString("productId");
        billingManager.acknowledgePurchase(productId, purchase.getPurchaseToken(),
                AccountManager.getInstance().getAccountInfo().token, callback);
    }

    /**
     * Handles every purchase in the list that is in the PURCHASED state. Subscriptions that are
     * not yet acknowledged are acknowledged, and every other purchase is consumed. The callback is
     * handed to each acknowledge or consume call, so it may run once per handled purchase, or
     * never if none qualifies.
     */
    public final void processPurchases(List<Purchase> purchases, PurchaseCallback callback, String productType)
    {
        for (Purchase purchase : purchases)
        {
            // Purchases in any other state, such as PENDING, are skipped here and picked up by a
            // later query once they complete.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                continue;

            // A JSONException from one purchase ends only that purchase's handling, and the loop
            // goes on with the next one.
            try
            {
                // Subscriptions are only acknowledged, one-time products are consumed
                if (productType.equals(BillingClient.ProductType.SUBS))
                {
                    // An acknowledged subscription is left alone, so repeated queries do not
                    // acknowledge it again.
                    if (!purchase.isAcknowledged())
                    {
                        acknowledgePurchase(purchase, callback);
                    }
                }
                else
                {
                    consumePurchase(purchase, callback);
                }
            }
            catch (JSONException error)
            {
            }
        }
    }

    /**
     * Starts two independent queries, one for INAPP and one for SUBS. Each sends its own type to
     * processPurchases, which is what makes it consume or acknowledge. A query that does not
     * return OK is dropped without calling the callback.
     */
    public final void queryAllPurchases(PurchaseCallback callback)
    {
        billingManager.queryPurchasesByType(new PurchasesResponseListener()
        {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list)
            {
                if (billingResult.getResponseCode() == BillingResponseCode.OK)
                {
                    processPurchases(list, callback, BillingClient.ProductType.INAPP);
                }
            }
        }, BillingClient.ProductType.INAPP);

        billingManager.queryPurchasesByType(new PurchasesResponseListener()
        {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list)
            {
                if (billingResult.getResponseCode() == BillingResponseCode.OK)
                {
                    processPurchases(list, callback, BillingClient.ProductType.SUBS);
                }
            }
        }, BillingClient.ProductType.SUBS);
    }

    /**
     * Same as acknowledgePurchase but consumes. A consumed one-time product can then be bought
     * again.
     */
    public final void consumePurchase(Purchase purchase, PurchaseCallback callback) throws JSONException
    {
        JSONObject json = new JSONObject(purchase.getOriginalJson());
        final String productId = json.getString("productId");

        billingManager.consumePurchase(productId, purchase.getPurchaseToken(),
                AccountManager.getInstance().getAccountInfo().token, callback);
    }

    /**
     * Redraws the page from AccountManager's current state. A signed-in user gets the member view,
     * a name, the membership and expiry text and a product load. A signed-out user gets the login
     * view with the status fields cleared. It is called on attach, on the login-status broadcast,
     * and after each account refresh.
     */
    public final void bindAccountState()
    {
        AccountManager manager = AccountManager.getInstance();

        if (manager.isLoggedIn())
        {
            loginView.setVisibility(GONE);
            memberView.setVisibility(VISIBLE);

            titleText.setText(manager.getAccountInfo().userName);

            if (manager.getAccountInfo().isMember)
            {
                membershipText.setText(DimenUtils.getString(ResourceIds.StringIds.memberStatus));

                // An expiry after the fixed cutoff in the code is shown as "Lifetime Membership".
                // Any earlier expiry is printed with LocalDateTime.toString, in ISO form with a T
                // between date and time.
                String expiryDateString = (manager.getAccountInfo().expireTime.isAfter(LocalDateTime.of(2099, 1, 1, 0, 0))) ?
                        "Lifetime Membership" :
                        manager.getAccountInfo().expireTime.toString();

                expiryText.setText(DimenUtils.getString(ResourceIds.StringIds.expireTimeLabel) + " " + expiryDateString);

                // Order lookup is offered only to a signed-in user who is not a member.
                orderLookupText.setVisibility(GONE);
            }
            else
            {
                membershipText.setText(DimenUtils.getString(ResourceIds.StringIds.nonMemberStatus));
                expiryText.setText("");

                orderLookupText.setVisibility(VISIBLE);
            }

            // Products are loaded only on the signed-in path, because both product queries send
            // the account token.
            loadProductDetails();
        }
        else
        {
            memberView.setVisibility(GONE);
            loginView.setVisibility(VISIBLE);

            titleText.setText(DimenUtils.getString(ResourceIds.StringIds.notLoggedIn));
            membershipText.setText("");
            expiryText.setText("");

            orderLookupText.setVisibility(GONE);
        }
    }

    /**
     * Fills each grid from its static cache or queries the products. Each of the two lists is
     * handled separately, so one list can come from the cache while the other is still being
     * fetched.
     */
    public final void loadProductDetails()
    {
        if (inAppProducts == null)
        {
            // When the billing client is not ready, the in-app query is skipped without a message.
            // onBillingSetupFinished calls this method again once setup completes for a signed-in
            // user.
            if (billingManager.getBillingClient().isReady())
            {
                billingManager.queryInAppProductDetails(new ProductListCallback()
                {
                    @Override
                    public void onProductsLoaded(BillingResult result, List<ProductDetails> lst)
                    {
                        if (result.getResponseCode() == BillingResponseCode.OK)
                        {
                            // Only a successful result is cached. After a failure the list stays
                            // null, so the next bind tries again.
                            inAppProducts = lst;
                            populateInAppGrid(lst);
                        }
                        else
                        {
                            // The failure toast shows the load-failed text, then ". ", the
                            // response code, ". " and the debug message. It is posted so that it
                            // is made on the view's UI thread.
                            post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Toast.makeText(getContext(),
                                            DimenUtils.getString(ResourceIds.StringIds.loadProductsFailed) + ". " + result.getResponseCode() + ". " + result.getDebugMessage(),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }, AccountManager.getInstance().getAccountInfo().token);
            }
        }
        else
        {
            populateInAppGrid(inAppProducts);
        }

        if (subscriptionProducts == null)
        {
            // The subscription list follows the same pattern: cache and fill the grid on OK, or
            // post a toast on failure.
            billingManager.querySubscriptionProductDetails(new ProductListCallback()
            {
                @Override
                public void onProductsLoaded(BillingResult result, List<ProductDetails> lst)
                {
                    if (result.getResponseCode() == BillingResponseCode.OK)
                    {
                        subscriptionProducts = lst;
                        populateSubscriptionGrid(lst);
                    }
                    else
                    {
                        post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Toast.makeText(getContext(),
                                        DimenUtils.getString(ResourceIds.StringIds.loadProductsFailed) + ". " + result.getResponseCode() + ". " + result.getDebugMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }, AccountManager.getInstance().getAccountInfo().token);
        }
        else populateSubscriptionGrid(subscriptionProducts);
    }

    /**
     * Rebinds the page whenever the login-status action arrives. It is registered in
     * onAttachedToWindow and unregistered in onDetachedFromWindow.
     */
    public BroadcastReceiver loginStatusReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent.getAction().equals("com.pelnotro.jyandroid.loginStatusChanged"))
            {
                bindAccountState();
            }
        }
    };

    /**
     * Order matters here. billingManager must be assigned before bindAccountState, which for a
     * signed-in user reaches loadProductDetails and billingManager.getBillingClient().
     */
    @Override
    public synchronized void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // Receives every purchase result for this billing connection, including results from flows
        // started by the product cards.
        final PurchasesUpdatedListener listener = new PurchasesUpdatedListener()
        {
            @Override
            public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list)
            {
                // This hide is posted before the show below, so the two run in that order. The
                // overlay ends up hidden on cancel, error or pending, and shown again while a
                // completed purchase is processed.
                post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        setDisplayLoading(false);
                    }
                });

                // The overlay is kept only for a PURCHASED purchase, the one case whose processing
                // calls back to hide it.
                boolean purchased = false;
                // A null list, which Play can deliver on errors or cancels, counts as no purchase.
                if (list != null)
                    for (Purchase purchase : list)
                        purchased |= purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;

                if (billingResult.getResponseCode() == BillingResponseCode.OK && purchased)
                {
                    post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            setDisplayLoading(true);

                            // Purchases are re-queried rather than read from the list, so every
                            // unhandled INAPP and SUBS purchase gets processed, not only the ones
                            // in this update.
                            queryAllPurchases(new PurchaseCallback()
                            {
                                @Override
                                public void onComplete(ApiError error)
                                {
                                    // After a successful process the account is refreshed, which
                                    // rebinds the page, and the overlay is hidden in the refresh
                                    // callback. On error the overlay is hidden at once and no
                                    // refresh is made.
                                    if (error == null)
                                    {
                                        refreshAccountWithCallback(new AccountCallback()
                                        {
                                            @Override
                                            public void onResult(ApiError error, AccountResult result)
                                            {
                                                setDisplayLoading(false);
                                            }
                                        });
                                    }
                                    else
                                    {
                                        setDisplayLoading(false);
                                    }
                                }
                            });
                        }
                    });
                }
            }
        };

        // The same listener is kept for reconnects, so purchase updates reach this page after a
        // reconnect.
        billingManager = new BillingManager(listener);

        billingManager.startConnection(new BillingClientStateListener()
        {
            @Override
            public synchronized void onBillingServiceDisconnected()
            {
                // Reconnect with a fresh billing manager
                billingManager.endConnection();
                // The new manager reuses this same state listener, so each later disconnect
                // repeats the reconnect.
                billingManager = new BillingManager(listener);
                billingManager.startConnection(this);
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult)
            {
                // Acknowledging, consuming and both product queries send the account token, so a
                // signed-out page processes no purchase and loads no product.
                if (AccountManager.getInstance().isLoggedIn())
                {
                    // Finishes any purchases left unhandled since the last session, then refreshes
                    // the account whether or not that failed. refreshAccountWithCallback(null)
                    // only rebinds.
                    queryAllPurchases(new PurchaseCallback()
                    {
                        @Override
                        public void onComplete(ApiError error)
                        {
                            refreshAccountWithCallback(null);
                        }
                    });
                    // This runs the in-app product query skipped earlier when the client was not
                    // yet ready.
                    loadProductDetails();
                }
            }
        });

        IntentFilter loginStatusFilter = new IntentFilter();
        loginStatusFilter.addAction("com.pelnotro.jyandroid.loginStatusChanged");
        // Registered on every attach and paired with the unregister in onDetachedFromWindow, so a
        // view attached again registers afresh.
        getContext().registerReceiver(loginStatusReceiver, loginStatusFilter, Context.RECEIVER_EXPORTED);

        // Binds the page at once from the cached account state, before billing setup has finished.
        bindAccountState();
    }

    @Override
    public synchronized void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // The receiver is unregistered first, so a late login broadcast does not rebind a detached
        // page.
        getContext().unregisterReceiver(loginStatusReceiver);

        billingManager.endConnection();
        // With the field null, billing calls from callbacks that arrive after detach cannot reach
        // the ended connection's manager.
        billingManager = null;
    }

    /**
     * Shows the overlay and runs two things at once: a purchase query that processes purchases if
     * any is PURCHASED, and an account refresh that rebinds the page. The overlay is hidden when
     * the purchase path ends: after its own refresh, or at once when nothing is purchased.
     */
    public final void restorePurchases()
    {
        setDisplayLoading(true);

        billingManager.queryPurchases(new PurchasesResponseListener()
        {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list)
            {
                boolean hasPurchase = false;

                // The query result's response code is not checked here. Only the states of the
                // returned purchases decide the path.
                for (Purchase purchase : list)
                {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                        hasPurchase = true;
                }

                if (hasPurchase)
                {
                    // The refresh below runs whatever error processing reports, so the overlay is
                    // always hidden once this callback is reached.
                    queryAllPurchases(new PurchaseCallback()
                    {
                        @Override
                        public void onComplete(ApiError error)
                        {
                            refreshAccountWithCallback(new AccountCallback()
                            {
                                @Override
                                public void onResult(ApiError error, AccountResult result)
                                {
                                    setDisplayLoading(false);
                                }
                            });
                        }
                    });
                }
                else
                {
                    setDisplayLoading(false);
                }
            }
        });

        // This refresh does not wait for the purchase query, so the page may rebind before
        // purchases are processed and then again after.
        AccountManager.getInstance().refreshAccount(new AccountCallback()
        {
            @Override
            public void onResult(ApiError error, AccountResult result)
            {
                bindAccountState();
            }
        });
    }

    /**
     * Refreshes the account, rebinds the page, then forwards the error and result to callback. A
     * null callback means "rebind only".
     */
    public final void refreshAccountWithCallback(AccountCallback callback)
    {
        AccountManager.getInstance().refreshAccount(new AccountCallback()
        {
            @Override
            public void onResult(ApiError error, AccountResult result)
            {
                bindAccountState();

                if (callback != null)
                    callback.onResult(error, result);
            }
        });
    }

    /**
     * Turns each product into a card item priced from its one-time offer, as the formatted price,
     * a space and the currency code. The adapter is set in a posted Runnable, so this may be
     * called from a billing callback thread.
     */
    public final void populateInAppGrid(List<ProductDetails> details)
    {
        List<ProductItem> itemList = new ArrayList<>();

        for (ProductDetails detail : details)
        {
            // getOneTimePurchaseOfferDetails is read for every detail, so this list must hold only
            // one-time products.
            itemList.add(new ProductItem(
                    detail.getName(),
                    detail.getOneTimePurchaseOfferDetails().getFormattedPrice() + " " + detail.getOneTimePurchaseOfferDetails().getPriceCurrencyCode(),
                    detail
            ));
        }

        post(new Runnable()
        {
            @Override
            public void run()
            {
                inAppGrid.setAdapter(new ProductAdapter(getContext(), itemList));
            }
        });
    }

    /**
     * Prices each subscription by its first offer's first pricing phase and marks the item as a
     * subscription, so its card opens the subscription purchase flow.
     */
    public final void populateSubscriptionGrid(List<ProductDetails> details)
    {
        List<ProductItem> itemList = new ArrayList<>();

        for (ProductDetails detail : details)
        {
            // Only the first offer is shown. A product with several base plans or offers shows the
            // price of whichever Play lists first.
            ProductDetails.SubscriptionOfferDetails offer = detail
                    .getSubscriptionOfferDetails().get(0);

            // The first phase is the one billed first. For an offer with an introductory phase,
            // the card shows that phase's price, not the recurring one.
            ProductDetails.PricingPhase pricingPhase = offer
                    .getPricingPhases().getPricingPhaseList().get(0);

            ProductItem item = new ProductItem(
                    detail.getName(),
                    pricingPhase.getFormattedPrice() + " " + pricingPhase.getPriceCurrencyCode(),
                    detail
            );

            item.subscription = true;

            itemList.add(item);
        }

        post(new Runnable()
        {
            @Override
            public void run()
            {
                subscriptionGrid.setAdapter(new ProductAdapter(getContext(), itemList));
            }
        });
    }

    /**
     * Finds every child view by its id, then wires the overlay, restore, placeholder, redeem,
     * logout, login and order-lookup actions. It fills the grids from any cached product lists and
     * starts the message request. It runs once after inflation, before onAttachedToWindow.
     */
    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();

        inAppGrid = findViewById(ResourceIds.ViewIds.inAppGrid);
        subscriptionGrid = findViewById(ResourceIds.ViewIds.subscriptionGrid);

        memberView = findViewById(ResourceIds.ViewIds.memberView);
        loginView = findViewById(ResourceIds.ViewIds.loginView);

        titleText = findViewById(ResourceIds.ViewIds.titleText);
        expiryText = findViewById(ResourceIds.ViewIds.expiryText);
        membershipText = findViewById(ResourceIds.ViewIds.membershipText);

        redeemButton = findViewById(ResourceIds.ViewIds.redeemButton);
        comingSoonButton = findViewById(ResourceIds.ViewIds.comingSoonButton);
        logoutButton = findViewById(ResourceIds.ViewIds.logoutButton);
        restoreButton = findViewById(ResourceIds.ViewIds.restoreButton);

        loadingView = findViewById(ResourceIds.ViewIds.loadingView);

        messageText = findViewById(ResourceIds.ViewIds.messageText);

        orderLookupText = findViewById(ResourceIds.ViewIds.orderLookupText);
        // OR-ing in the underline flag keeps the paint flags the text view already has.
        orderLookupText.setPaintFlags(orderLookupText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        orderLookupText.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DialogBuilder builder = new DialogBuilder(
                        AccountPageView.this,
                        AppUtil.getString(ResourceIds.StringIds.noticeTitle),
                        AppUtil.getString(ResourceIds.StringIds.orderLookupMessage));

                EditText orderInput = builder.addEditText();
                orderInput.setHint(DimenUtils.getString(ResourceIds.StringIds.orderIdHint));

                builder.addButton(new DialogButton(
                        AppUtil.getString(ResourceIds.StringIds.cancel),
                        DialogButton.ButtonStyle.DEFAULT,
                        new DialogButton.DialogButtonListener()
                        {
                            @Override
                            public void onClick(DialogButton button)
                            {

                            }
                        }
                ));

                builder.addButton(new DialogButton(
                        AppUtil.getString(ResourceIds.StringIds.lookUp),
                        DialogButton.ButtonStyle.DEFAULT,
                        new DialogButton.DialogButtonListener()
                        {
                            @Override
                            public void onClick(DialogButton button)
                            {
                                DimenUtils.hideKeyboard(baseActivity);

                                // The input is trimmed and upper-cased before the checks. For
                                // example, " gpa.1234-5678..0 " becomes "GPA.1234-5678..0".
                                String orderId = orderInput.getText().toString().trim().toUpperCase();

                                // Input without the "GPA." prefix gets an alert and no request.
                                if (!orderId.startsWith("GPA."))
                                {
                                    AppUtil.showAlert(AccountPageView.this,
                                            DimenUtils.getString(ResourceIds.StringIds.noticeTitle),
                                            DimenUtils.getString(ResourceIds.StringIds.invalidOrderId),
                                            DimenUtils.getString(ResourceIds.StringIds.ok)
                                    );

                                    return;
                                }

                                // Removes every "..0" substring. For example, "GPA.1234-5678..0"
                                // becomes "GPA.1234-5678" before it goes into the URL.
                                orderId = orderId.replace("..0", "");

                                Toast.makeText(getContext(), DimenUtils.getString(ResourceIds.StringIds.querying),
                                        Toast.LENGTH_LONG).show();

                                // The order id goes into the path unencoded. It has already been
                                // trimmed and upper-cased, and it is non-empty because it starts
                                // with the prefix.
                                String orderUrl = ApiConfig.getBaseUrl() + "/api/v3/orders/" + orderId;

                                StringRequest request = new StringRequest(
                                        Request.Method.GET,
                                        orderUrl,
                                        new Response.Listener<String>()
                                        {
                                            @Override
                                            public void onResponse(String response)
                                            {
                                                // The response body is parsed into a map. Keys
                                                // missing from it fall back to the defaults below
                                                // rather than failing.
                                                Map<String, Object> map = new JsonParser().fromJson(response, HashMap.class);

                                                String email = (String) map.getOrDefault("userEmail", "Unknown");
                                                String purchaseDate = (String) map.getOrDefault("purchaseDate", "Unknown");
                                                String expireTime = (String) map.getOrDefault("userSubscriptionExpireTime", "Unknown");
                                                // Read through Number, so an integer, long or double
                                                // value all work, with 30.0 becoming 30. A missing
                                                // value is shown as -1.
                                                int daysContain = ((Number) map.getOrDefault("daysContain", -1)).intValue();

                                                AppUtil.showAlert(AccountPageView.this,
                                                        DimenUtils.getString(ResourceIds.StringIds.noticeTitle),
                                                        DimenUtils.getString(ResourceIds.StringIds.orderEmailLabel) + " " + email + ". " +
                                                                DimenUtils.getString(ResourceIds.StringIds.orderPurchaseDateLabel) + " " + purchaseDate + ". " +
                                                                DimenUtils.getString(ResourceIds.StringIds.orderExpireTimeLabel) + " " + expireTime + ". " +
                                                                DimenUtils.getString(ResourceIds.StringIds.orderDaysLabel) + " " + daysContain + ". ",
                                                        DimenUtils.getString(ResourceIds.StringIds.ok)

                                                );
                                            }
                                        },
                                        new Response.ErrorListener()
                                        {
                                            @Override
                                            public void onErrorResponse(VolleyError error)
                                            {
                                                // A 400 status is shown as "not found". Every other
                                                // failure, including no response at all where
                                                // networkResponse is null, is shown as a query
                                                // failure. Both alerts append the VolleyError's
                                                // text.
                                                if (error.networkResponse != null && error.networkResponse.statusCode == 400)
                                                {
                                                    AppUtil.showAlert(
                                                            AccountPageView.this,
                                                            DimenUtils.getString(ResourceIds.StringIds.noticeTitle),
                                                            DimenUtils.getString(ResourceIds.StringIds.orderNotFound) + error,
                                                            DimenUtils.getString(ResourceIds.StringIds.ok)
                                                    );
                                                }
                                                else
                                                {
                                                    AppUtil.showAlert(
                                                            AccountPageView.this,
                                                            DimenUtils.getString(ResourceIds.StringIds.noticeTitle),
                                                            DimenUtils.getString(ResourceIds.StringIds.orderQueryFailed) + error,
                                                            DimenUtils.getString(ResourceIds.StringIds.ok)
                                                    );
                                                }
                                            }
                                        }
                                );

                                // The request is queued on the shared NetworkClient, and its
                                // listeners run when Volley delivers the result.
                                NetworkClient.getInstance().addRequest(request);
                            }
                        }
                ));

                builder.show();
            }
        });

        // Swallow touches so the views below the loading overlay stay inactive
        loadingView.setOnTouchListener(new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

        // Restore reruns the same path as a redeemed code: process purchases and refresh the
        // account.
        restoreButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                restorePurchases();
            }
        });


        // Shows only a fixed notice alert.
        comingSoonButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AppUtil.showAlert(AccountPageView.this,
                        DimenUtils.getString(ResourceIds.StringIds.noticeTitle),
                        "comming soon",
                        DimenUtils.getString(ResourceIds.StringIds.ok)
                );
            }
        });


        // Opens a dialog that redeems a code against the signed-in account. It offers redeem,
        // cancel and an authorized-sellers link.
        redeemButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AccountManager.AccountInfo info = AccountManager.getInstance().getAccountInfo();

                // With no account info there is no token to authorize the request, so the click
                // does nothing.
                if (info == null)
                    return;

                // The token is captured when the dialog opens. A redeem sent later uses that token
                // even if the account changed meanwhile.
                final String token = info.token;

                DialogBuilder builder = new DialogBuilder(
                        AccountPageView.this,
                        DimenUtils.getString(ResourceIds.StringIds.noticeTitle),
                        DimenUtils.getString(ResourceIds.StringIds.redeemCodeMessage)
                );

                EditText codeInput = builder.addEditText();

                builder.addButton(new DialogButton(
                        DimenUtils.getString(ResourceIds.StringIds.redeem),
                        DialogButton.ButtonStyle.DEFAULT,
                        new DialogButton.DialogButtonListener()
                        {
                            @Override
                            public void onClick(DialogButton button)
                            {
                                DimenUtils.hideKeyboard(baseActivity);

                                String code = codeInput.getText().toString().trim();

                                // A blank or whitespace-only code sends no request and leaves the
                                // dialog to the DialogBuilder.
                                if (code.equals(""))
                                    return;

                                String url = ApiConfig.getBaseUrl() + "/api/v3/billing/redeem_code/consume";

                                // The code and the account token are passed as two name/value
                                // pairs. The callback receives either an ApiError or the parsed
                                // response map.
                                StringRequest req = NetworkClient.createRequest(
                                        Request.Method.POST,
                                        url,
                                        new Pair<>("redeemCode", code),
                                        new Pair<>("Authorization", token),
                                        new ResponseCallback()
                                        {
                                            @Override
                                            public void onResponse(ApiError error, Map<String, Object> data)
                                            {
                                                if (error != null)
                                                {
                                                    AppUtil.showAlert(AccountPageView.this,
                                                            DimenUtils.getString(ResourceIds.StringIds.errorTitle),
                                                            DimenUtils.getString(ResourceIds.StringIds.redeemFailed) + error,
                                                            DimenUtils.getString(ResourceIds.StringIds.ok));
                                                    return;
                                                }

                                                AppUtil.showAlert(AccountPageView.this,
                                                        DimenUtils.getString(ResourceIds.StringIds.noticeTitle),
                                                        DimenUtils.getString(ResourceIds.StringIds.redeemSucceeded),
                                                        DimenUtils.getString(ResourceIds.StringIds.ok));

                                                // After a successful redeem, restorePurchases
                                                // refreshes the account, so the new membership shows
                                                // without leaving the page.
                                                restorePurchases();
                                            }
                                        }
                                );

                                NetworkClient.getInstance().addRequest(req);
                            }
                        }
                ));

                builder.addButton(new DialogButton(
                        DimenUtils.getString(ResourceIds.StringIds.cancel),
                        DialogButton.ButtonStyle.DEFAULT,
                        new DialogButton.DialogButtonListener()
                        {
                            @Override
                            public void onClick(DialogButton button)
                            {
                                DimenUtils.hideKeyboard(baseActivity);
                            }
                        }
                ));

                builder.addButton(new DialogButton(
                        DimenUtils.getString(ResourceIds.StringIds.authorizedSellers),
                        DialogButton.ButtonStyle.DEFAULT,
                        new DialogButton.DialogButtonListener()
                        {
                            @Override
                            public void onClick(DialogButton button)
                            {
                                Uri uri = Uri.parse("http://www.vendor.example/android/global/authorized_seller.html");
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // Opens the sellers page in whatever app handles ACTION_VIEW for
                                // that URI, started in a new task.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                baseActivity.startActivity(intent);

                                DimenUtils.hideKeyboard(baseActivity);
                            }
                        }
                ));


                builder.show(true);
            }
        });

        // Asks for confirmation before logging out.
        logoutButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                DialogBuilder builder = new DialogBuilder(
                        AccountPageView.this,
                        DimenUtils.getString(ResourceIds.StringIds.noticeTitle),
                        DimenUtils.getString(ResourceIds.StringIds.logoutConfirm)
                );

                builder.addButton(new DialogButton(
                        DimenUtils.getString(ResourceIds.StringIds.cancel),
                        DialogButton.ButtonStyle.DEFAULT,
                        new DialogButton.DialogButtonListener()
                        {
                            @Override
                            public void onClick(DialogButton button)
                            {
                            }
                        }
                ));

                builder.addButton(new DialogButton(
                        DimenUtils.getString(ResourceIds.StringIds.ok),
                        DialogButton.ButtonStyle.DEFAULT,
                        new DialogButton.DialogButtonListener()
                        {
                            @Override
                            public void onClick(DialogButton button)
                            {
                                // Nothing is rebound here. The page changes only when
                                // bindAccountState next runs, for example from the login-status
                                // receiver.
                                AccountManager.getInstance().logout();
                            }
                        }
                ));


                builder.show(true);
            }
        });

        // Tapping the login area first tries the saved token, and only falls back to LoginActivity
        // when there is none or it fails.
        loginView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String token = AccountManager.getSavedToken();

                if (token != null)
                {
                    setDisplayLoading(true);
                    // The overlay covers the token login. A successful login does not rebind here,
                    // so the page waits for the next bindAccountState.
                    AccountManager.getInstance().loginWithToken(token, new AccountCallback()
                    {
                        @Override
                        public void onResult(ApiError error, AccountResult result)
                        {
                            setDisplayLoading(false);

                            // Any error, such as an expired or rejected token, sends the user to
                            // the full login screen.
                            if (error != null)
                            {
                                Intent intent = new Intent(baseActivity, LoginActivity.class);
                                baseActivity.startActivity(intent);
                            }
                        }
                    });
                    return;
                }

                Intent intent = new Intent(baseActivity, LoginActivity.class);
                baseActivity.startActivity(intent);
            }
        });

        // Fills the grids at once from products cached by an earlier page, with no billing
        // connection needed.
        if (inAppProducts != null)
            populateInAppGrid(inAppProducts);

        if (subscriptionProducts != null)
            populateSubscriptionGrid(subscriptionProducts);

        // The thread only builds the request and queues it on NetworkClient. The response callback
        // does the work and posts the text change to the UI thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The query carries the app's language code and the device id. With null pairs, no
                // extra name/value pairs are sent.
                StringRequest request = NetworkClient.createRequest(
                        Request.Method.GET,
                        ApiConfig.getBaseUrl() + "/api/v3/app/message/androidglobal2_account_page_view_letter" +
                                "?version=2.2.12&language=" + AppUtil.getString(ResourceIds.StringIds.languageCode) + "&t=" + DeviceIdentity.getDeviceId(),
                        null, null, new ResponseCallback()
                        {
                            @Override
                            public void onResponse(ApiError error, Map<String, Object> data)
                            {
                                // Any error leaves messageText as it was, with no alert.
                                if (error != null)
                                    return;

                                // A missing hasMessage counts as false, and then nothing is shown.
                                boolean hasMessage = (boolean) data.getOrDefault("hasMessage", false);

                                if (!hasMessage)
                                    return;

                                post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // A missing message key sets the text to an empty string.
                                        messageText.setText((String) data.getOrDefault("message", ""));
                                    }
                                });


                            }
                        }
                );

                NetworkClient.getInstance().addRequest(request);
            }
        }).start();
    }

    /**
     * Must be called before the user taps anything that opens LoginActivity, launches a purchase
     * or hides the keyboard, since all of these dereference baseActivity.
     */
    public void setBaseActivity(Activity activity)
    {
        baseActivity = activity;
    }
}
