/*
 * Retrofit service for object storage traffic: a PUT upload and a streamed GET download, both to
 * full URLs, plus a request for an upload URL for a file suffix and content type, authorised by a
 * session id header.
 */
package app.net.api;

import com.zh.common.http.OSSUploadUrlBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface OssApi {

    @PUT
    Observable<String> uploadFile(@Header("Content-Type") String contentType, @Url String url, @Body RequestBody requestBody);

    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);

    //get oss upload url
    //  contentType  MediaType
    @GET("v2/api/base/app/getOSSUploadUrl/{suffix}")
    Observable<OSSUploadUrlBean> getOssUploadUrl(@Path("suffix") String suffix, @Query("contentType") String contentType, @Header("sessionId") String sessionId);

}
