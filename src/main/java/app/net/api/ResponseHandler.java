/*
 * Hooks LoggingInterceptor calls to replace the outgoing request and the returned response.
 */
package app.net.api;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface ResponseHandler {
    Response onResponseBody(final String string, Interceptor.Chain chain, Response response);

    Request onRequest(Interceptor.Chain chain,Request request);
}
