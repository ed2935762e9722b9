/*
 * Drives in-app purchases for the game and reports each outcome to its JavaScript through runJs.
 * init builds the billing client with a callback that forwards to purchasesListener, then starts a
 * connection. startConnect retries with backoff up to maxTryConnectNum times; on success it resets
 * the counter, reports availability and calls queryPurchase to replay current and past purchases.
 * queryPrice fetches product details and caches them in productDetailsMap, which doPay depends on:
 * a product that has not been priced yet is reported as an error instead of being bought. pay
 * moves onto the UI thread and either starts a reconnect or calls doPay. Purchases arriving at
 * purchasesListener go to handlePurchase, which sends the token and first product id to the
 * script.
 */
package com.pelneria.javascript;

import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import l1.b_2;
import l1.g_2;
import l1.h_2;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePay {
    private static final String TAG = "GooglePay";
    /**
     * Static, shared by the static pay and queryPrice and by the instance methods; built in init,
     * so every other method needs init first.
     */
    private static a_2 billingClient;
    private static GooglePay mInstance = null;
    private static AppActivity this_tmp;
    /**
     * Filled by queryPrice callbacks and keyed by productDetails.b(). Each query overwrites
     * existing entries and nothing removes them.
     */
    private Map<String, e_2> productDetailsMap = new HashMap<>();

    /**
     * Connection attempts since the last success. startConnect stops once it reaches
     * maxTryConnectNum, and a successful connect resets it to 0.
     */
    private int tryConnectNum = 0;

    private final int maxTryConnectNum = 3;

    /**
     * Only purchases whose c() is 1 are forwarded, and only the first product id of each purchase
     * is passed to the script.
     */
    private void handlePurchase(Purchase purchase) {
        // 1 = purchased
        if (purchase.c() == 1) {
            // Hand the purchase token to the game.
            String purchaseToken = purchase.d();
            List<String> products = purchase.b();
            LogUtils.writeToFile(TAG, "Purchase success token is " + purchaseToken + " product id is " + products.get(0));
            // For token T and product p the script becomes window.FnSdkNative.googlePay("T", "p");
            String script = "window.FnSdkNative.googlePay(\"" + purchaseToken + "\", \"" + products.get(0) + "\");";
            this_tmp.runJs(script);
        }
    }

    /**
     * Code 0 with a list sends each purchase to handlePurchase. Code 1 (logged as a cancel) and
     * every other code both send googlePayError(2), so the script gets the same signal for each
     * and only the log tells them apart.
     */
    private void purchasesListener(@NonNull d_2 billingResult, @NonNull List<Purchase> purchaseList) {
        int responseCode = billingResult.b();
        if (responseCode == 0 && purchaseList != null) {
            for (Purchase purchase : purchaseList) {
                handlePurchase(purchase);
            }
        } else if (responseCode == 1) {
            LogUtils.writeToFile(TAG, "Purchase cancel");
            this_tmp.runJs("window.FnSdkNative.googlePayError(2);");
        } else {
            LogUtils.writeToFile(TAG, "Purchase result error,code = " + responseCode + "\nerrorMsg = " + billingResult.a());
            this_tmp.runJs("window.FnSdkNative.googlePayError(2);");
        }
    }

    private void doPay(String gameOrder, String productId) {
        // A product is buyable only after queryPrice has cached its details; otherwise the script
        // receives error 0 together with the product id.
        if (!productDetailsMap.containsKey(productId)) {
            String script = "window.FnSdkNative.googlePayError(0, \"" + productId + "\");";
            this_tmp.runJs(script);
            return;
        }
        e_2 productDetail = productDetailsMap.get(productId);
        String price = productDetail.a().a();
        String currency = productDetail.a().b();
        LogUtils.writeToFile(TAG, "pay info gameOrder is " + gameOrder + " productId is " + productId + " price is " + price);
        List productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                c_2.b_2.a()
                        .b(productDetail)
                        .a()
        );
        d_2 launchBillingResult;
        // Launch the billing flow
        launchBillingResult = billingClient.b(this_tmp, c_2.a().d(productDetailsParamsList).b(gameOrder + "||" + currency + "||" + price).c(gameOrder + "||" + currency + "||" + price).a());
        if (launchBillingResult.b() == 0) {
            LogUtils.writeToFile(TAG, "launchBillingFlow success");
        } else {
            LogUtils.writeToFile(TAG, "launchBillingFlow Fail,code = " + launchBillingResult.b());
            // Any other failure code sends googlePayError(2) to the script.
            if (launchBillingResult.b() == 12) {//断网重试
                doPay(gameOrder, productId);
            } else {
                this_tmp.runJs("window.FnSdkNative.googlePayError(2);");
            }
        }
    }

    public static GooglePay getInstance() {
        if (mInstance == null) {
            mInstance = new GooglePay();
        }
        return mInstance;
    }

    /**
     * The runnable tests billingClient.a(), which is logged as not ready when false. In that case
     * it starts a reconnect and immediately reports showReport(6) and googlePayError(2), so the
     * game must retry the purchase itself once the connection returns.
     */
    public static void pay(String gameOrder, String productId) {
        Log.d(TAG, "start pay");
        this_tmp.runOnUiThread(new Runnable() {
            public void run() {
                if (!billingClient.a()) {
                    Log.d(TAG, "billingClient is not ready");
                    GooglePay.getInstance().startConnect();
                    this_tmp.runJs("window.FnSdkNative.showReport(6);");
                    this_tmp.runJs("window.FnSdkNative.googlePayError(2);");
                } else {
                    GooglePay.getInstance().doPay(gameOrder, productId);
                }
            }
        });
    }

    public static void queryPrice(String productIds) {
        // query price
        Log.d(TAG, "query price " + productIds);
        // No return follows this branch, so the lookup below still runs after '-1' has been
        // reported.
        if (!billingClient.a()) {
            Log.d(TAG, "billingClient is not ready");
            GooglePay.getInstance().startConnect();
            this_tmp.runJs("window.FnSdkNative.queryPriceResult('-1');");
        }
        // build product
        try {
            // productIds must be a JSON array string such as ["a","b"]. An empty array issues no
            // query, and unparsable input is only logged, so in both cases the script gets no
            // reply from this method.
            JSONArray productIdsJson = new JSONArray(productIds);
            List<f_2.b_2> products = new ArrayList<f_2.b_2>();
            if (productIdsJson.length() > 0) {
                //Build Products
                for (int i = 0; i < productIdsJson.length(); i++) {
                    products.add(
                            f_2.b_2.a()
                                    .b(productIdsJson.getString(i))
                                    .c("inapp")
                                    .a()
                    );
                }
                // Build ProductDetailsParams
                f_2 queryProductDetailsParams =
                        f_2.a()
                                .b(products)
                                .a();
                billingClient.d(queryProductDetailsParams, new l1.c_2() {
                    public void a(d_2 billingResult, List<e_2> productDetailsList) {
                        int responseCode = billingResult.b();
                        if (responseCode == 0) {
                            Log.d(TAG, "queryProductDetailsAsync success size = " + productDetailsList.size());
                            if (productDetailsList.size() > 0) {
                                Map<String, String> priceMap = new HashMap<String, String>();
                                GooglePay payInstance = GooglePay.getInstance();
                                for (e_2 productDetails : productDetailsList) {
                                    // Only the price string goes to the script, while the full
                                    // details go into productDetailsMap for doPay. Two products
                                    // give a two-key JSON object wrapped in single quotes.
                                    priceMap.put(productDetails.b(), productDetails.a().a());
                                    payInstance.productDetailsMap.put(productDetails.b(), productDetails);
                                }
                                JSONObject priceMapJson = new JSONObject(priceMap);
                                String script = "window.FnSdkNative.queryPriceResult('" + priceMapJson.toString() + "');";
                                this_tmp.runJs(script);
                            } else {
                                // An empty result sends '0', which the script can tell apart from
                                // the '-1' sent on an error code.
                                this_tmp.runJs("window.FnSdkNative.queryPriceResult('0');");
                            }
                        } else {
                            Log.d(TAG, "queryProductDetailsAsync result error,code = " + responseCode + "\nerrorMsg = " + billingResult.a());
                            this_tmp.runJs("window.FnSdkNative.queryPriceResult('-1');");
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void init(AppActivity app) {
        Log.d(TAG, "init");
        this_tmp = app;
        tryConnectNum = 0;
        // The builder registers the callback that forwards to purchasesListener; the connection is
        // started right after.
        billingClient = a_2.c(this_tmp)
                .c(new l1.f_2() {
                    @Override
                    public void a(d_2 billingResult, List<Purchase> purchaseList) {
                        purchasesListener(billingResult, purchaseList);
                    }
                })
                .b()
                .a();
        startConnect();
    }

    /**
     * When billingClient.a() is false, this only starts a reconnect. startConnect calls this
     * method again after connecting, so purchases are replayed at that point.
     */
    public void queryPurchase() {
        if (!billingClient.a()) {
            startConnect();
            return;
        }
        // Both queries use the "inapp" type and route their results through handlePurchase.
        billingClient.f(
                h_2.a().b("inapp").a(),
                new l1.e_2() {
                    @Override
                    public void a(d_2 billingResult, List<Purchase> purchases) {
                        purchasesListener(billingResult, purchases);
                    }
                });
        billingClient.e(
                g_2.a().b("inapp").a(),
                new l1.d_2() {
                    @Override
                    public void a(d_2 billingResult, List<PurchaseHistoryRecord> purchaseHistoryRecords) {
                        if (billingResult.b() == 0 && purchaseHistoryRecords != null) {
                            for (PurchaseHistoryRecord purchaseHistoryRecord : purchaseHistoryRecords) {
                                // Process the result.
                                try {
                                    // History records are rebuilt as Purchase objects from their
                                    // a() and c() values, so they pass the same state check in
                                    // handlePurchase.
                                    Purchase purchase = new Purchase(purchaseHistoryRecord.a(), purchaseHistoryRecord.c());
                                    handlePurchase(purchase);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }
        );
    }

    /**
     * Each call spends one of the maxTryConnectNum attempts. After 3 calls with no success in
     * between, it reports googlePayState(false) and stops trying, and from then on only init
     * resets the counter.
     */
    public void startConnect() {
        if (tryConnectNum < maxTryConnectNum) {
            ++tryConnectNum;
        } else {
            Log.d(TAG, "connect try max");
            this_tmp.runJs("window.FnSdkNative.googlePayState(false);");
            return;
        }
        // Establish connection to billing client.
        billingClient.g(new b_2() {
            @Override
            public void a(@NonNull d_2 billingResult) {
                int responseCode = billingResult.b();

                Log.d(TAG, "connect billingResult Code = " + responseCode);
                if (responseCode == 0) {
                    Log.d(TAG, "connect success,The BillingClient is ready");
                    // The BillingClient is ready. You can query purchases here.
                    tryConnectNum = 0;
                    this_tmp.runJs("window.FnSdkNative.googlePayState(true);");
                    queryPurchase();
                } else {
                    Log.d(TAG, "connect failed,The BillingClient is not ready,code = " + responseCode + "\nMsg = " + billingResult.a());
                    // Backoff is 2^min(3, tryConnectNum) seconds: attempts 1, 2 and 3 wait 2, 4
                    // and 8 s before the next try.
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(3, tryConnectNum)));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startConnect();
                        }
                    }, delayMillis);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "connect failed,Billing Service Disconnected,The BillingClient is not ready");
                // Disconnects use the same backoff and count against the same attempt limit, which
                // a successful connect resets.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(3, tryConnectNum)));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startConnect();
                    }
                }, delayMillis);
            }
        });
    }
}
