/* Stand-in for the Motwin client SDK (not served anywhere): a named request and its answer. */
package com.motwin.android.network.request;

public interface Request<C, R> {

    String getName();

    C getContent();

    int getCodeResponse();

    R getResponseContent();

    void setResponse(int code, R content);

    interface Callback<C, R> {
        void requestDidSucceed(Request<C, R> request);

        void requestDidFailWithError(Request<C, R> request, RequestError error);

        void requestDidTimeout(Request<C, R> request);
    }
}
