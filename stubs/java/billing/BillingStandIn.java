package billing;

/**
 * Stand-in for Google Play in-app billing (the purchase runs inside the Play Store app, which can't
 * run here): it answers that the full version is not purchased. Only a test's own call to
 * setPurchased changes that answer.
 */
public class BillingStandIn {
    private static boolean purchased = false;

    public static boolean isPurchased() {
        return purchased;
    }

    /** For tests only. */
    public static void setPurchased(boolean value) {
        purchased = value;
    }
}
