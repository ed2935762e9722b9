// Stand-in for Play Billing's purchase history listener.
package l1;

import java.util.List;

public interface d_2 {
    void a(com.android.billingclient.api.d_2 billingResult, List<com.android.billingclient.api.PurchaseHistoryRecord> list);
}
