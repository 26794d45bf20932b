package stubserver;

/** The endpoints for refundable goods, refund requests, the refund list and detail. */
final class RefundEndpoints {

    private RefundEndpoints() {
    }

    static void register(StubServer server) {
    }
}
