// Stand-in for Play Billing's product-details query.
package com.android.billingclient.api;

import java.util.List;

public class f_2 {
    final List<b_2> products;

    private f_2(List<b_2> products) {
        this.products = products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b_2> products;

        public Builder b(List<b_2> products) {
            this.products = products;
            return this;
        }

        public f_2 a() {
            return new f_2(products);
        }
    }

    /** One product asked for: its id and type. */
    public static class b_2 {
        final String productId;

        private b_2(String productId) {
            this.productId = productId;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String productId;

            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            /** The product type; this store sells one-time products only. */
            public Builder c(String productType) {
                return this;
            }

            public b_2 a() {
                // Builds even with no id set, while Play Billing's product builder throws when the
                // id or the type is missing.
                return new b_2(productId);
            }
        }
    }
}
