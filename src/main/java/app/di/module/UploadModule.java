/*
 * Uploads a local file in two network steps. upload() first asks OssApi for an upload target,
 * sending the file extension, the MIME type guessed from the path and the stored session id. With
 * a usable answer, uploadFile() compresses the file and sends it to the returned URL. The upload
 * goes either through the injected NetModule's Retrofit or through a NetModule obtained for that
 * URL's base. Both requests subscribe on the io scheduler and report on the Android main thread;
 * the caller's observer gets the URL bean on success or the error from either step.
 */
package app.di.module;

import com.zh.common.base.BaseApplication;
import com.zh.common.exception.ApiException;
import com.zh.common.http.OSSUploadUrlBean;

import app.http.BaseObserver;
import app.http.mvp.HttpView;
import app.network.rx.ErrorResumeFunction;
import app.network.rx.ServerResponseMapper;
import app.net.api.OssApi;
import app.util.PrefsUtils;
import app.util.ToastUtils2;

import dagger.Module;
import dagger.Provides;
import id.zelory.compressor.Compressor;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.RequestBody;
import okhttp3.MediaType;

@Module(includes = AppModule.class)
@SuppressWarnings("ALL")
public class UploadModule {

    /**
     * Source of the Retrofit used for the first request, and also for the upload when the computed
     * base matches BaseApplication.processName.
     */
    private NetModule clientModule;

    public UploadModule(NetModule clientModule) {
        this.clientModule = clientModule;
    }

    /**
     * Hands Dagger a new UploadModule wrapping the given NetModule; UploadModuleFactory calls this
     * on the instance it holds.
     */
    @Provides
    public UploadModule provideUploadModule(NetModule clientModule) {
        return new UploadModule(clientModule);
    }

    public void upload(final HttpView httpView, final String path,
                       final BaseObserver<OSSUploadUrlBean> observer) {
        // For "/sdcard/a.jpg", fileType is "jpg". contentType is null when the file name map knows
        // no type for the name.
        String fileType = getFileExtension(path);
        String contentType = URLConnection.getFileNameMap().getContentTypeFor(path);
        ////拿到传递的SessionId
        String sessionId = PrefsUtils.getString("sessionId");
        // A Retrofit is built from clientModule on every call. ServerResponseMapper throws on a
        // non-200 status when debug mode is off, and ErrorResumeFunction turns any failure into an
        // ApiException before BaseObserver sees it.
        clientModule.provideRetrofit(clientModule).create(OssApi.class)
                .getOssUploadUrl(fileType, contentType, sessionId)
                .map(new ServerResponseMapper<OSSUploadUrlBean>())
                .onErrorResumeNext(new ErrorResumeFunction<OSSUploadUrlBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OSSUploadUrlBean>(httpView,
                        false) {
                    @Override
                    public void onSuccess(OSSUploadUrlBean data) {
                        // If data or its business data is null, the observer is told through
                        // onError.
                        if (data != null && data.getData() != null
                                && data.getData().getBussData() != null) {
                            // The same contentType is reused for the upload body's media type and
                            // the upload call.
                            uploadFile(httpView, path, contentType, data, observer);
                        } else if (observer != null) {
                            observer.onError(new IllegalStateException("Empty upload URL data"));
                        }
                    }

                    @Override
                    public void onApiError(ApiException ex) {
                        // Shows the error message as a toast, then forwards the ApiException to
                        // the caller's observer if one was given.
                        ToastUtils2.showShortToast(ex.getMessage());
                        if (observer != null) {
                            observer.onApiError(ex);
                        }
                    }
                });
    }

    private void uploadFile(HttpView httpView, String path, String contentType,
                            final OSSUploadUrlBean bean,
                            final BaseObserver<OSSUploadUrlBean> observer) {
        // Compressor writes a compressed copy using the view's context; the copy, not the file at
        // path, is what gets sent.
        File file = null;
        try {
            // On IOException the stack trace is printed and the observer is told through onError.
            file = new Compressor(httpView.getContext())
                    .compressToFile(new File(path));
        } catch (IOException e) {
            e.printStackTrace();
            if (observer != null) {
                observer.onError(e);
            }
            return;
        }

        // A null contentType gives a body with no media type.
        RequestBody body = RequestBody.create(
                contentType != null ? MediaType.parse(contentType) : null, file);
        String httpUrl = bean.getData().getBussData().getUploadUrl();
        int index = 0;
        for (int i = 0; i < 3; i++) {
            index = httpUrl.indexOf("/", index + 1);
        }
        String baseUrl = httpUrl.substring(0, index);
        String host = baseUrl;

        // If the base equals BaseApplication.processName, the upload reuses clientModule's
        // Retrofit; otherwise the request goes through NetModule.getInstance(baseUrl). Either way
        // OssApi.uploadFile gets the content type, the relative path and the body.
        if (host.equals(BaseApplication.processName)) {
            clientModule.provideRetrofit(clientModule).create(OssApi.class)
                    .uploadFile(contentType, httpUrl.substring(index + 1), body)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<String>(httpView, false) {
                        @Override
                        public void onApiError(ApiException ex) {
                            if (observer != null) {
                                observer.onApiError(ex);
                            }
                        }

                        @Override
                        public void onSuccess(String data) {
                            if (observer != null) {
                                // Success hands the caller the URL bean from the first step, not
                                // the upload's response string.
                                observer.onNext(bean);
                            }
                        }
                    });
        } else {
            // Resolves the relative path against the upload URL's own origin.
            NetModule.getInstance(baseUrl)
                    .createService(OssApi.class)
                    .uploadFile(contentType, httpUrl.substring(index + 1), body)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<String>(httpView, false) {
                        @Override
                        public void onApiError(ApiException ex) {
                            if (observer != null)
                                observer.onApiError(ex);
                        }

                        @Override
                        public void onSuccess(String data) {
                            if (observer != null)
                                observer.onNext(bean);
                        }
                    });
        }

    }


    /**
     * Returns everything after the last dot of the file name, so "photo.tar.gz" gives "gz". A name
     * without a dot is returned whole, because lastIndexOf gives -1 and substring then starts at
     * 0.
     */
    private String getFileExtension(String path) {
        String name = new File(path).getName();
        return name.substring(name.lastIndexOf(".") + 1);
    }
}
