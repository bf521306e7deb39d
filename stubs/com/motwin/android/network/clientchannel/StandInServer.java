/*
 * Stand-in for the app's server behind the Motwin channel (not served anywhere). It answers the
 * requests the app sends from what it holds, pushes messages and opens sessions; a run or a test
 * plays the server's side through its public calls.
 */
package com.motwin.android.network.clientchannel;

import com.motwin.android.network.request.Request;
import com.motwin.android.network.request.RequestError;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInServer {

    public static final int OK = 1000;
    public static final int UNKNOWN_LOGIN = 2001;
    public static final int NOT_LOGGED_IN = 2002;
    public static final int UNKNOWN_ACCOUNT = 2003;

    private final ClientChannel channel;
    private final Map<String, Integer> contractNumbers = new HashMap<>();
    private final Map<Integer, Object> accounts = new HashMap<>();
    private final Set<String> devices = new HashSet<>();
    private Object i18nConfiguration;
    private Integer loggedIn;
    private boolean reachable = true;

    StandInServer(ClientChannel channel) {
        this.channel = channel;
    }

    public synchronized void seedAccount(String login, int contractNumber, Object account) {
        contractNumbers.put(login, contractNumber);
        accounts.put(contractNumber, account);
    }

    public synchronized void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    public synchronized Set<String> getDevices() {
        return new HashSet<>(devices);
    }

    public synchronized Object getI18nConfiguration() {
        return i18nConfiguration;
    }

    public void push(String name, Object content) {
        channel.deliver(name, content);
    }

    /** A new session forgets the previous login. */
    public void openSession() {
        synchronized (this) {
            loggedIn = null;
        }
        channel.changeState(ClientChannel.State.SESSION_OPENED);
    }

    @SuppressWarnings("unchecked")
    <C, R> void handle(Request<C, R> request, Request.Callback<C, R> callback) {
        int code = OK;
        Object response = null;
        synchronized (this) {
            Object content = request.getContent();
            if (!reachable) {
                code = -1;
            } else if ("login".equals(request.getName())) {
                response = contractNumbers.get(((Map<String, String>) content).get("login"));
                code = response == null ? UNKNOWN_LOGIN : OK;
                loggedIn = (Integer) response;
            } else if ("sso".equals(request.getName())) {
                response = loggedIn == null ? null : UUID.randomUUID().toString();
                code = response == null ? NOT_LOGGED_IN : OK;
            } else if ("account".equals(request.getName())) {
                response = accounts.get(content);
                code = response == null ? UNKNOWN_ACCOUNT : OK;
            } else if ("registerDevice".equals(request.getName())) {
                devices.add((String) content);
            } else if ("unregisterDevice".equals(request.getName())) {
                devices.remove(content);
            } else if ("i18nConfiguration".equals(request.getName())) {
                i18nConfiguration = content;
            } else {
                code = 0;
            }
        }
        if (callback == null) {
            return;
        }
        if (code == -1) {
            callback.requestDidTimeout(request);
        } else if (code == 0) {
            callback.requestDidFailWithError(request, new RequestError("unknown request " + request.getName()));
        } else {
            request.setResponse(code, (R) response);
            callback.requestDidSucceed(request);
        }
    }
}
