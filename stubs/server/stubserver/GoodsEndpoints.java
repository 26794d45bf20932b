package stubserver;

/** The endpoints for goods lists, filters, goods detail, specs, comments, favourites and share images. */
final class GoodsEndpoints {

    private GoodsEndpoints() {
    }

    static void register(StubServer server) {
    }
}
