package stubserver;

/** The endpoints for the cart, orders and drop-ship ("DaiFa") orders. */
final class OrderEndpoints {

    private OrderEndpoints() {
    }

    static void register(StubServer server) {
    }
}
