// Stand-in for the Customer.io SDK (not served by any registry here): keeps the identified
// e-mail and the registered device token that the real SDK would send to its server.
package io.customer.sdk;

public final class CustomerIO {
    private static final CustomerIO INSTANCE = new CustomerIO();
    public volatile String identifiedEmail;
    public volatile String deviceToken;

    public static CustomerIO instance() {
        return INSTANCE;
    }

    public void identify(String email) {
        // Only stored; nothing reaches Customer.io's servers.
        identifiedEmail = email;
    }

    public void registerDeviceToken(String token) {
        deviceToken = token;
    }
}
