// Stand-in for Play Billing's billing-flow params.
package com.android.billingclient.api;

import java.util.List;

public class c_2 {
    final List<b_2> products;

    private c_2(List<b_2> products) {
        this.products = products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b_2> products;

        public Builder d(List<b_2> products) {
            this.products = products;
            return this;
        }

        /** The obfuscated account id; this store keeps none. */
        public Builder b(String obfuscatedAccountId) {
            return this;
        }

        /** The obfuscated profile id; this store keeps none. */
        public Builder c(String obfuscatedProfileId) {
            return this;
        }

        public c_2 a() {
            // Builds with whatever list was set, even null or empty, while Play Billing's builder
            // rejects a flow with no product details.
            return new c_2(products);
        }
    }

    /** One product to buy. */
    public static class b_2 {
        final e_2 productDetails;

        private b_2(e_2 productDetails) {
            this.productDetails = productDetails;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private e_2 productDetails;

            public Builder b(e_2 productDetails) {
                this.productDetails = productDetails;
                return this;
            }

            public b_2 a() {
                return new b_2(productDetails);
            }
        }
    }
}
