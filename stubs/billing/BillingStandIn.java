package billing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's billing service, which is not rebuilt here. It answers unpaid for
 * every product; only a test's own call to setPurchasedForTest records a purchase.
 */
public class BillingStandIn {
    private static final Set<String> purchased = new HashSet<>();

    public static boolean isPurchased(String sku) {
        return purchased.contains(sku);
    }

    public static void setPurchasedForTest(String sku, boolean paid) {
        if (paid) {
            purchased.add(sku);
        } else {
            purchased.remove(sku);
        }
    }
}
