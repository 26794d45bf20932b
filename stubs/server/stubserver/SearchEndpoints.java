package stubserver;

/** The endpoints for hot keywords, consultations and my comments. */
final class SearchEndpoints {

    private SearchEndpoints() {
    }

    static void register(StubServer server) {
    }
}
