// Stand-in for Play Billing's owned purchases query params.
package l1;

public class h_2 {
    private h_2() {
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        /** The product type; this store sells one-time products only. */
        public Builder b(String productType) {
            // Ignored here; Play Billing stores it.
            return this;
        }

        public h_2 a() {
            return new h_2();
        }
    }
}
