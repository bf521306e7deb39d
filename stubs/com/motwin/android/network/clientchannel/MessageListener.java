/* Stand-in for the Motwin client SDK (not served anywhere): a processor of pushed messages. */
package com.motwin.android.network.clientchannel;

public interface MessageListener<T> {

    void messageReceived(Message<T> message);
}
