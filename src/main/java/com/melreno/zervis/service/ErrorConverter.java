package com.melreno.zervis.service;

import com.melreno.zervis.service.model.BaseErrorResponse;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Reads the body of a failed response.
 */
public class ErrorConverter {

    /**
     * The error body as a BaseErrorResponse, converted like any response body; null when there is
     * no body or it cannot be read as one.
     */
    public static BaseErrorResponse parseError(Response<?> response) {
        ResponseBody body = response.errorBody();
        if (body == null) {
            return null;
        }
        try {
            return BaseApplication.getRetrofitInstance()
                    .<BaseErrorResponse>responseBodyConverter(BaseErrorResponse.class, new Annotation[0])
                    .convert(body);
        } catch (Exception e) {
            return null;
        }
    }
}
