/*
 * Stand-in for the Motwin client SDK's channel (not served anywhere). It is in process: requests go
 * to the StandInServer it owns, and that server's pushes reach the processors registered under the
 * push's name.
 */
package com.motwin.android.network.clientchannel;

import com.motwin.android.network.request.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ClientChannel {

    public enum State {
        SESSION_OPENED, SESSION_CLOSED
    }

    public interface StateListener {
        void channelStateChanged(ClientChannel channel, State state);
    }

    private final Map<String, List<MessageListener<?>>> processors = new ConcurrentHashMap<>();
    private final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final StandInServer server = new StandInServer(this);

    public StandInServer getServer() {
        return server;
    }

    public void registerMessageProcessor(String name, MessageListener<?> listener) {
        processors.computeIfAbsent(name, key -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterMessageProcessor(String name, MessageListener<?> listener) {
        processors.getOrDefault(name, new ArrayList<>()).remove(listener);
    }

    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
    }

    /** A null callback sends the request without waiting for its answer. */
    public <C, R> void sendRequest(Request<C, R> request, Request.Callback<C, R> callback, long timeoutMillis) {
        server.handle(request, callback);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void deliver(String name, Object content) {
        for (MessageListener listener : processors.getOrDefault(name, new ArrayList<>())) {
            listener.messageReceived(new Message<Object>(content));
        }
    }

    void changeState(State state) {
        for (StateListener listener : stateListeners) {
            listener.channelStateChanged(this, state);
        }
    }
}
