// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): HttpRequestParser.
package com.yanzhenjie.andserver.util;

import org.apache.httpcore.HttpEntity;
import org.apache.httpcore.HttpEntityEnclosingRequest;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.util.EntityUtils;

import java.io.IOException;

public class HttpRequestParser {

    /** The request body as text (its declared charset, else UTF-8); "" when it has none. */
    public static String getContentFromBody(HttpRequest request) throws IOException {
        if (!(request instanceof HttpEntityEnclosingRequest)) {
            return "";
        }
        HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
        return entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
    }
}
