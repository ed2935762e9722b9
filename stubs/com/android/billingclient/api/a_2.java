// Stand-in for Play Billing's client: one store for this one app. It sells what its catalog lists,
// which the caller playing the store's console fills. A billing flow answers unpaid (user
// cancelled) unless a test's own call has made the next one pay; a paid product is owned from then
// on. Results reach the listeners on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    private static final Map<String, e_2> catalog = new LinkedHashMap<>();
    private static final List<String> ownedJson = new ArrayList<>();
    private static boolean payNext;
    private static boolean failConnect;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final l1.f_2 purchasesListener;
    private boolean ready;

    private a_2(l1.f_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /** The store's console: lists a product for sale. */
    public static void addProduct(String productId, String price, String currencyCode) {
        catalog.put(productId, new e_2(productId, price, currencyCode));
    }

    /** For a test's own call: the next billing flow pays. */
    public static void payNextFlow() {
        payNext = true;
    }

    /** For a test's own call: connecting fails while set. */
    public static void failConnect(boolean fail) {
        failConnect = fail;
    }

    public static Builder c(Context context) {
        // The context is ignored; Play Billing's builder keeps it to reach the billing service.
        return new Builder();
    }

    public boolean a() {
        return ready;
    }

    public void g(l1.b_2 listener) {
        ready = !failConnect;
        d_2 result = ready ? new d_2(0, "") : new d_2(3, "Billing service unavailable");
        main.post(() -> listener.a(result));
    }

    public d_2 b(Activity activity, c_2 params) {
        if (!ready) return new d_2(-1, "Service disconnected");
        String productId = params.products.get(0).productDetails.b();
        if (!payNext) {
            main.post(() -> purchasesListener.a(new d_2(1, "User canceled"), new ArrayList<>()));
            return new d_2(0, "");
        }
        payNext = false;
        Map<String, Object> purchase = new HashMap<>();
        purchase.put("productId", productId);
        purchase.put("purchaseToken", UUID.randomUUID().toString());
        purchase.put("purchaseState", 1);
        String json = new JSONObject(purchase).toString();
        ownedJson.add(json);
        List<Purchase> purchases = owned(List.of(json));
        main.post(() -> purchasesListener.a(new d_2(0, ""), purchases));
        return new d_2(0, "");
    }

    public void d(f_2 params, l1.c_2 listener) {
        List<e_2> found = new ArrayList<>();
        for (f_2.b_2 product : params.products) {
            if (ready && catalog.containsKey(product.productId)) found.add(catalog.get(product.productId));
        }
        d_2 result = ready ? new d_2(0, "") : new d_2(-1, "Service disconnected");
        main.post(() -> listener.a(result, found));
    }

    public void f(l1.h_2 params, l1.e_2 listener) {
        List<Purchase> purchases = owned(ownedJson);
        main.post(() -> listener.a(new d_2(0, ""), purchases));
    }

    public void e(l1.g_2 params, l1.d_2 listener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (String json : ownedJson) records.add(new PurchaseHistoryRecord(json, ""));
        main.post(() -> listener.a(new d_2(0, ""), records));
    }

    private static List<Purchase> owned(List<String> jsons) {
        List<Purchase> purchases = new ArrayList<>();
        try {
            for (String json : jsons) purchases.add(new Purchase(json, ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return purchases;
    }

    public static class Builder {
        private l1.f_2 purchasesListener;

        public Builder c(l1.f_2 listener) {
            purchasesListener = listener;
            return this;
        }

        /** Enables pending purchases; this store has none. */
        public Builder b() {
            return this;
        }

        public a_2 a() {
            // Builds with a null purchases listener too, where Play Billing's builder throws.
            return new a_2(purchasesListener);
        }
    }
}
