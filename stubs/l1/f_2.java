// Stand-in for Play Billing's purchases updated listener.
package l1;

import java.util.List;

public interface f_2 {
    void a(com.android.billingclient.api.d_2 billingResult, List<com.android.billingclient.api.Purchase> list);
}
