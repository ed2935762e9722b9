// Stand-in for Play Billing's product details listener.
package l1;

import java.util.List;

public interface c_2 {
    void a(com.android.billingclient.api.d_2 billingResult, List<com.android.billingclient.api.e_2> list);
}
