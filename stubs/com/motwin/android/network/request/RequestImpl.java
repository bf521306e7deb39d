/* Stand-in for the Motwin client SDK (not served anywhere): the plain request. */
package com.motwin.android.network.request;

public class RequestImpl<C, R> implements Request<C, R> {

    private final String name;
    private final C content;
    private int codeResponse;
    private R responseContent;

    public RequestImpl(String name, C content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public C getContent() {
        return content;
    }

    public int getCodeResponse() {
        return codeResponse;
    }

    public R getResponseContent() {
        return responseContent;
    }

    public void setResponse(int code, R content) {
        codeResponse = code;
        responseContent = content;
    }
}
