// Stand-in for the Mobile Ads SDK's request configuration.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    public static class Builder {
        /** Sets the test device ids. */
        public Builder b(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration a() {
            return new RequestConfiguration();
        }
    }
}
