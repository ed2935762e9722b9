// Stand-in for Play Billing's purchase history query params.
package l1;

public class g_2 {
    private g_2() {
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        /** The product type; this store sells one-time products only. */
        public Builder b(String productType) {
            return this;
        }

        public g_2 a() {
            return new g_2();
        }
    }
}
