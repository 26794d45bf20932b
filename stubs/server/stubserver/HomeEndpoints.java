package stubserver;

/** The endpoints for the mall home, its discover and follow pages, red packets and the shop tabs. */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(StubServer server) {
    }
}
