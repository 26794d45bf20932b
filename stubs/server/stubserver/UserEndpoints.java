package stubserver;

/** The endpoints for login, registration, SMS codes, the account and profile, the user centre and the user lists. */
final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(StubServer server) {
    }
}
