/*
 * Robolectric tests of GooglePay against the a_2 store stub. Before each test the stub is set to
 * connect and lists gem_small and gem_big. Each test then drives queryPrice, pay and start, and
 * reads the scripts the engine got.
 */
package com.pelneria.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.a_2;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePayTest extends StartedApp {
    /**
     * Captures the purchase token from a paid googlePay script for gem_small.
     */
    private static final Pattern PAID = Pattern.compile("window\\.FnSdkNative\\.googlePay\\(\"([^\"]+)\", \"gem_small\"\\);");

    @Before
    public void store() {
        // The stub's state is static, so the connect flag is reset; putting the same two products
        // again just replaces them.
        a_2.failConnect(false);
        a_2.addProduct("gem_small", "$0.99", "USD");
        a_2.addProduct("gem_big", "$4.99", "USD");
    }

    private static String paidToken() {
        // Only the next flow pays; without this the stub answers as if the user cancelled.
        a_2.payNextFlow();
        GooglePay.pay("order-1", "gem_small");
        idle();
        Matcher paid = PAID.matcher(lastScript());
        assertTrue(scripts().toString(), paid.matches());
        return paid.group(1);
    }

    @Test
    public void startRestoresOwnedPurchases() {
        start();
        // Queried first, since pay on a product never queried fails with googlePayError(0, id).
        GooglePay.queryPrice("[\"gem_small\"]");
        idle();
        String token = paidToken();
        // A second start is a new activity, and its start-up finds the owned purchase and sends
        // googlePay again after googlePayState(true).
        start();
        List<String> scripts = scripts();
        // lastIndexOf finds the second start's connect, so only the scripts from then on count.
        int restart = scripts.lastIndexOf("window.FnSdkNative.googlePayState(true);");
        assertTrue(scripts.subList(restart, scripts.size()).contains(
                "window.FnSdkNative.googlePay(\"" + token + "\", \"gem_small\");"));
    }

    @Test
    public void queryPriceReportsCatalogPrices() throws Exception {
        start();
        GooglePay.queryPrice("[\"gem_small\",\"gem_big\"]");
        idle();
        String last = lastScript();
        assertTrue(last, last.startsWith("window.FnSdkNative.queryPriceResult('"));
        JSONObject prices = new JSONObject(last.substring(last.indexOf('\'') + 1, last.lastIndexOf('\'')));
        assertEquals("$0.99", prices.getString("gem_small"));
        assertEquals("$4.99", prices.getString("gem_big"));
        assertEquals(2, prices.length());

        GooglePay.queryPrice("[\"no_such_gem\"]");
        idle();
        // When no product is known, the result is '0' rather than an empty object.
        assertEquals("window.FnSdkNative.queryPriceResult('0');", lastScript());
    }

    @Test
    public void payReportsTheStoreAnswer() {
        start();
        GooglePay.pay("order-1", "gem_never_queried");
        idle();
        assertEquals("window.FnSdkNative.googlePayError(0, \"gem_never_queried\");", lastScript());

        GooglePay.queryPrice("[\"gem_small\"]");
        idle();
        GooglePay.pay("order-1", "gem_small");
        idle();
        // Queried, but the stub answers this flow unpaid, and that reaches the script as
        // googlePayError(2).
        assertEquals("window.FnSdkNative.googlePayError(2);", lastScript());

        paidToken();
    }

    @Test
    public void failedConnectRetriesThreeTimesThenReportsFalse() {
        a_2.failConnect(true);
        start();
        // The failed connects are retried after 2, 4 and 8 s. By 6 s no false state has been sent;
        // after 8 s more the last retry has failed, and false is the only script.
        idleFor(2 + 4);
        assertFalse(scripts().contains("window.FnSdkNative.googlePayState(false);"));
        idleFor(8);
        assertEquals(List.of("window.FnSdkNative.googlePayState(false);"), scripts());
    }

    @Test
    public void payWhileDisconnectedReconnectsAndFails() {
        a_2.failConnect(true);
        start();
        a_2.failConnect(false);
        GooglePay.pay("order-1", "gem_small");
        // Both scripts come at once, before any idle: report 6, then error 2. The reconnect's
        // success only arrives after idle.
        assertEquals(List.of("window.FnSdkNative.showReport(6);", "window.FnSdkNative.googlePayError(2);"), scripts());
        idle();
        assertTrue(scripts().contains("window.FnSdkNative.googlePayState(true);"));
    }
}
