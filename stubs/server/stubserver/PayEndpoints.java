package stubserver;

/** The endpoints for bills, recharge records, withdrawals and order pay. */
final class PayEndpoints {

    private PayEndpoints() {
    }

    static void register(StubServer server) {
    }
}
