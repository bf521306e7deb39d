/* Stand-in for the Motwin client SDK (not served anywhere): a message pushed by the server. */
package com.motwin.android.network.clientchannel;

public class Message<T> {

    private final T content;

    public Message(T content) {
        this.content = content;
    }

    public T getContent() {
        return content;
    }
}
