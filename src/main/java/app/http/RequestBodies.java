/*
 * Builds OkHttp request bodies from a map, either as one UTF-8 JSON object or as multipart form
 * fields.
 */
package app.http;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RequestBodies {
    public static RequestBody createJsonBody(Map<?, ?> map) {
        // Built through org.json, so an empty map sends {}.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());
    }

    public static RequestBody createMultipartBody(Map<?, ?> map) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            // String.valueOf turns each key and value into text, so a null value is sent as the
            // text null.
            builder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }
}
