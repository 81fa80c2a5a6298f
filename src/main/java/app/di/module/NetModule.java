/*
 * Configures the app's HTTP stack. A NetModule carries a base URL, a response handler, extra
 * interceptors and an error listener, and turns them into an OkHttp client and a Retrofit
 * instance. The client and the Retrofit object live in static fields, so every NetModule shares
 * them. The client is built once, from whichever module asks first. Retrofit is rebuilt whenever a
 * caller asks with a different base URL. getInstance keeps one static module and replaces it when
 * the requested URL changes, and createService turns an API interface into a Retrofit service
 * through that module.
 */
package app.di.module;

import android.app.Application;
import android.text.TextUtils;

import d.d0.a.error.ErrorListener;
import d.d0.a.error.RxErrorHandler;
import app.net.api.LoggingInterceptor;
import app.net.api.ResponseHandler;
import app.util.PrefsUtils;

import com.zh.common.base.BaseApplication;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import dagger.Module;
import dagger.Provides;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

@Module
public class NetModule {
    /**
     * Connect and read timeouts, in seconds, applied to the shared client.
     */
    private static final int TIMEOUT_SECONDS = 120;
    /**
     * Disk cache limit in bytes: 10 × 1024 × 1024 = 10,485,760, about 10 MiB.
     */
    public static final int CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * Shared by all modules. provideRetrofit replaces it when the URL asked for differs from the
     * one it was built with.
     */
    private static volatile Retrofit retrofit;
    private static volatile NetModule instance;
    /**
     * Built on the first provideClient call and never replaced, so a later module's interceptors,
     * handler and cache do not reach it. It is not volatile and is set without a lock.
     */
    private static OkHttpClient okHttpClient;

    /**
     * Passed to the LoggingInterceptor that provideInterceptor creates.
     */
    private ResponseHandler requestHandler;
    private HttpUrl baseUrl;
    /**
     * Added as application interceptors, in array order, after the network interceptor is set.
     */
    private Interceptor[] interceptors;
    private ErrorListener loadListener;

    public static Builder builder() {
        return new Builder();
    }

    private NetModule() {
    }

    public static NetModule getInstance() {
        // The cached module is dropped when its base URL does not equal
        // BaseApplication.processName, which forces the rebuild below.
        if (instance != null && !instance.baseUrl.equals(BaseApplication.processName)) {
            instance = null;
        }
        // Double-checked locking on the class, together with the volatile field, so threads that
        // find it null inside the lock reuse the first module built.
        if (instance == null) {
            synchronized (NetModule.class) {
                if (instance == null) {
                    // Calls the public constructor directly, which skips build()'s null check.
                    // Only the URL is set; the handler, interceptors and listener stay null.
                    instance = new NetModule(NetModule.builder().setBaseUrl(BaseApplication.processName));
                }
            }
        }
        return instance;
    }

    public static NetModule getInstance(String baseUrl) {
        // The argument goes through HttpUrl.parse before the compare. An unparseable string parses
        // to null, which never matches, so the module is replaced on every such call.
        if (instance != null && (instance.baseUrl == null || !instance.baseUrl.equals(HttpUrl.parse(baseUrl)))) {
            instance = null;
        }
        if (instance == null) {
            synchronized (NetModule.class) {
                if (instance == null) {
                    instance = new NetModule(NetModule.builder().setBaseUrl(baseUrl));
                }
            }
        }
        return instance;
    }

    /**
     * 提供OKHttpClient
     *
     * @param builder 配置客户端属性
     * @param cache   配置客户端缓存
     * @return 对象
     */
    @Singleton
    @Provides
    public OkHttpClient provideOkHttpClient(OkHttpClient.Builder builder, Cache cache, Interceptor interceptor) {
        // The interceptor argument is added as a network interceptor, so it sees requests that
        // actually reach the network, not answers served from the cache.
        builder
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .cache(cache)
                .addNetworkInterceptor(interceptor);

        // Application interceptors run once per call, before any network interceptor, and they
        // also run for cached responses.
        if (interceptors != null && interceptors.length > 0) {
            for (Interceptor interceptor1 : interceptors) {
                builder.addInterceptor(interceptor1);
            }
        }
        return builder.build();
    }

    /**
     * 提供Retrofit
     *
     * @param builder   构建实体
     * @param client    客户端
     * @param httpUrl   网址
     * @return 对象
     */
    @Singleton
    @Provides
    public Retrofit createRetrofit(Retrofit.Builder builder,
                                   OkHttpClient client, HttpUrl httpUrl) {
        // Converter order matters: Retrofit uses the first factory that accepts a type. String and
        // primitive bodies therefore go to the scalars converter, and everything else falls
        // through to Gson, which accepts any type.
        return builder
                .baseUrl(httpUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create()) // 解析非json格式数据
                .addConverterFactory(GsonConverterFactory.create()) // 解析json格式数据
                .build();
    }

    public <T> T createService(Class<T> netService) {
        // Goes through the static instance rather than this module, so the service uses the URL of
        // whatever getInstance last stored.
        return instance.provideRetrofit(instance).create(netService);
    }

    @Singleton
    @Provides
    public RxErrorHandler provideRxErrorHandler(Application application) {
        return RxErrorHandler.builder().setContext(application).setErrorListener(loadListener).build();
    }

    /**
     * 提供网络链接
     *
     * @return 对象
     */
    @Singleton
    @Provides
    public HttpUrl provideHttpUrl() {
        return baseUrl;
    }

    /**
     * 提供okHttp缓存配置
     *
     * @param cacheFile 缓存目录
     * @return 对象
     */
    @Singleton
    @Provides
    public Cache provideCache(File cacheFile) {
        return new Cache(cacheFile, CACHE_SIZE);
    }

    /**
     * 提供缓存目录
     * @return 对象
     */
    @Singleton
    @Provides
    public File provideCacheFile() {
        return PrefsUtils.getCacheDirectory();
    }

    /**
     * 提供okHttp客户端配置
     *
     * @param cache        缓存目录
     * @param interceptor  拦截器
     * @return 对象
     */
    @Singleton
    @Provides
    public OkHttpClient provideClient(Cache cache, Interceptor interceptor) {
        if (okHttpClient == null) {
            okHttpClient = provideOkHttpClient(new OkHttpClient.Builder(), cache, interceptor);
        }
        return okHttpClient;
    }

    /**
     * 提供clients拦截器
     *
     * @return 对象
     */
    @Singleton
    @Provides
    public Interceptor provideInterceptor() {
        return new LoggingInterceptor(requestHandler);
    }

    /**
     * 提供retrofit配置
     *
     * @param clientModule 模块
     * @return 对象
     */
    @Singleton
    @Provides
    public Retrofit provideRetrofit(NetModule clientModule) {
        // Runs the provider chain by hand: cache directory, then Cache, then the client with a new
        // logging interceptor, then Retrofit with this module's URL. A new Cache and interceptor
        // are made on every call, even after the static client exists and ignores them.
        return clientModule.provideRetrofit(
                clientModule.provideClient(clientModule.provideCache(clientModule.provideCacheFile()), clientModule.provideInterceptor()),
                clientModule.provideHttpUrl()
        );
    }

    /**
     * 提供retrofit配置
     *
     * @param client  客户端
     * @param httpUrl 链接
     * @return 对象
     */
    @Singleton
    @Provides
    public Retrofit provideRetrofit(OkHttpClient client, HttpUrl httpUrl) {
        if (retrofit == null) {
            synchronized (NetModule.class) {
                if (retrofit == null) {
                    retrofit = createRetrofit(new Retrofit.Builder(), client, httpUrl);
                }
            }
        }
        // This check runs outside the lock, and any URL change rebuilds Retrofit. For example,
        // calls with A, then B, then A build three times. A different client with the same URL
        // keeps the old Retrofit.
        if (!httpUrl.equals(retrofit.baseUrl())) {
            retrofit = createRetrofit(new Retrofit.Builder(), client, httpUrl);
        }
        return retrofit;
    }

    @Singleton
    @Provides
    public RefWatcher provideRefWatcher(Application application) {
        // LeakCanary.install starts leak watching for the whole application and returns its
        // watcher.
        return LeakCanary.install(application);
    }

    public static final class Builder {
        private HttpUrl baseUrl;
        private ResponseHandler requestHandler;
        private Interceptor[] interceptors;
        private ErrorListener loadListener;

        private Builder() {
            baseUrl = HttpUrl.parse("https://api.github.com/");
        }

        public Builder setBaseUrl(String baseurl) {
            // Null and empty strings are both rejected here.
            if (TextUtils.isEmpty(baseurl)) {
                throw new IllegalArgumentException("baseurl can not be empty");
            }
            // HttpUrl.parse returns null for a string it cannot read, such as one without an http
            // or https scheme, and build() then refuses it.
            this.baseUrl = HttpUrl.parse(baseurl);
            return this;
        }

        public NetModule build() {
            if (baseUrl == null) {
                throw new IllegalStateException("baseurl is required");
            }
            return new NetModule(this);
        }

        public Builder setRequestHandler(ResponseHandler handler) {
            this.requestHandler = handler;
            return this;
        }

        public Builder setInterceptors(Interceptor[] interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public Builder setLoadListener(ErrorListener listener) {
            this.loadListener = listener;
            return this;
        }
    }

    /**
     * Copies the builder's fields without checks; build() is the path that rejects a null URL.
     */
    public NetModule(Builder builder) {
        baseUrl = builder.baseUrl;
        requestHandler = builder.requestHandler;
        interceptors = builder.interceptors;
        loadListener = builder.loadListener;
    }
}
