package com.melreno.zervis.service;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * One call of a Retrofit service interface. A Call runs at most once, so a request is sent again
 * through a copy, which holds a clone of the call.
 */
public class DRequest<T> {

    private T apiInterface;
    private Call call;

    public DRequest(Class<T> apiClass, Retrofit retrofit) {
        apiInterface = retrofit.create(apiClass);
    }

    /**
     * A copy of the other request with a fresh clone of its call, ready to be sent.
     */
    public DRequest(DRequest<T> other) {
        apiInterface = other.apiInterface;
        call = other.getCall().clone();
    }

    public T getApiInterface() {
        return apiInterface;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public Call getCall() {
        return call;
    }

    /**
     * Sends the call asynchronously; the callback gets the response or the failure.
     */
    public void sendRetrofitRequest(Callback callback) {
        call.enqueue(callback);
    }

    public void cancelRetrofitRequest() {
        call.cancel();
    }
}
