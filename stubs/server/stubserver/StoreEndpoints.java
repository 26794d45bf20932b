package stubserver;

/** The endpoints for store search, store detail, store contact, store goods categories and special lists. */
final class StoreEndpoints {

    private StoreEndpoints() {
    }

    static void register(StubServer server) {
    }
}
