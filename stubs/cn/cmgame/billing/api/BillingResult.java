// Stand-in for China Mobile's billing result codes (stubs/).
package cn.cmgame.billing.api;

public class BillingResult {
    public static final int SUCCESS = 1;
    public static final int FAILED = 2;
    public static final int CANCELLED = 3;
}
