// Stand-in for Play Billing's purchase, read from the store's JSON.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject json;

    public Purchase(String json, String signature) throws JSONException {
        // Ignores the signature, which Play Billing's Purchase keeps for getSignature.
        this.json = new JSONObject(json);
    }

    /** The product ids. */
    public List<String> b() {
        return List.of(json.optString("productId"));
    }

    /** The purchase state: 1 purchased. */
    public int c() {
        return json.optInt("purchaseState");
    }

    /** The purchase token. */
    public String d() {
        return json.optString("purchaseToken");
    }
}
