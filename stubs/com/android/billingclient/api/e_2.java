// Stand-in for Play Billing's product details: b() the product id, a() its one-time offer.
package com.android.billingclient.api;

public class e_2 {
    private final String productId;
    private final b_2 offer;

    e_2(String productId, String price, String currencyCode) {
        this.productId = productId;
        // The offer is always present in this stub, while Play Billing gives null for a product
        // with no one-time offer.
        this.offer = new b_2(price, currencyCode);
    }

    public b_2 a() {
        return offer;
    }

    public String b() {
        return productId;
    }

    /** The one-time offer: a() the formatted price, b() the currency code. */
    public static class b_2 {
        private final String price;
        private final String currencyCode;

        b_2(String price, String currencyCode) {
            this.price = price;
            this.currencyCode = currencyCode;
        }

        public String a() {
            return price;
        }

        public String b() {
            return currencyCode;
        }
    }
}
