/* Stand-in for the Motwin client SDK (not served anywhere): why a request failed. */
package com.motwin.android.network.request;

public class RequestError {

    private final String message;

    public RequestError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "RequestError: " + message;
    }
}
