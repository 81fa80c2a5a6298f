package app.glide.ext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import d.f.a.k_2;
import d.f.a.l_2;
import d.f.a.m_2;
import d.f.a.r.i_2;
import d.f.a.v.g_2;

import java.io.File;
import java.net.URL;

/**
 * Subclass of k_2 whose overrides change no behaviour: each calls super and narrows the return
 * type to GlideRequestBuilder, so chained calls keep reaching the extension setters below. Every
 * such cast assumes super handed back a GlideRequestBuilder; any other instance throws
 * ClassCastException at the cast.
 */
public class GlideRequestBuilder<TranscodeType> extends k_2<TranscodeType> implements Cloneable {

    public GlideRequestBuilder(@NonNull d.f.a.f_2 glide, @NonNull l_2 requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Builds a builder for another transcode class from an existing one. r() uses this to move
     * from TranscodeType to File.
     */
    public GlideRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull k_2<?> other) {
        super(transcodeClass, other);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<File> r() {
        // A new builder is created for File.class, so this builder is not reassigned. i(k_2.a) is
        // applied to the new builder only.
        return new GlideRequestBuilder<>(File.class, this).i(k_2.a);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> c(@Nullable byte[] bytes) {
        // Same shape as every override down to Q: delegate, then cast. Each adds only the narrower
        // return type.
        return (GlideRequestBuilder<TranscodeType>) super.c(bytes);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> A(@Nullable d.f.a.v.f_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.A(requestListener);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> f(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.f(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> e(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.e(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> b(@Nullable Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.b(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> d(@Nullable File file) {
        return (GlideRequestBuilder<TranscodeType>) super.d(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> h(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.h(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> g(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.g(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> m(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.m(string);
    }

    @Deprecated
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> a(@Nullable URL url) {
        return (GlideRequestBuilder<TranscodeType>) super.a(url);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> i(@NonNull g_2 o) {
        return (GlideRequestBuilder<TranscodeType>) super.i(o);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> T(@NonNull m_2<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.T(transitionOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> R(@Nullable k_2<TranscodeType> builder) {
        return (GlideRequestBuilder<TranscodeType>) super.R(builder);
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    @Override
    public final GlideRequestBuilder<TranscodeType> S(@Nullable k_2<TranscodeType>... builders) {
        return (GlideRequestBuilder<TranscodeType>) super.S(builders);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> Q(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.Q(sizeMultiplier);
    }

    /**
     * Template for every extension setter from here to the end, except clone() and q(). Each one
     * looks up GlideOptions, applies one call, stores the result in l0 and returns this.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean mUseAnimationPool) {
        g_2 options;
        // If s() already yields a GlideOptions, the setter is called on it directly. Otherwise l0
        // is first passed to a new GlideOptions through a(), so the setter can be called through
        // the GlideOptions type.
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).t0(mUseAnimationPool);
        } else {
            options = new GlideOptions().a(l0).t0(mUseAnimationPool);
        }
        // The result replaces l0 and the same builder is returned, so despite @CheckResult this
        // call changes the instance in place. Any other reference to this builder sees the new
        // options.
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).v0();
        } else {
            options = new GlideOptions().a(l0).v0();
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> dontTransform() {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).w0();
        } else {
            options = new GlideOptions().a(l0).w0();
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).x0();
        } else {
            options = new GlideOptions().a(l0).x0();
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).y0();
        } else {
            options = new GlideOptions().a(l0).y0();
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setBitmapTransformation(@NonNull i_2<Bitmap> transformation) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).A0(transformation);
        } else {
            options = new GlideOptions().a(l0).A0(transformation);
        }
        l0 = options;
        return this;
    }

    /**
     * The Class argument travels with the transformation in both branches; the two must agree on
     * T.
     */
    @NonNull
    @CheckResult
    public <T> GlideRequestBuilder<TranscodeType> setTransformation(@NonNull Class<T> type,
                                                                    @NonNull i_2<T> transformation) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).C0(type, transformation);
        } else {
            options = new GlideOptions().a(l0).C0(type, transformation);
        }
        l0 = options;
        return this;
    }

    /**
     * Takes one size value, where setOverrideDimensions takes width and height separately.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setOverrideSize(int size) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).D0(size);
        } else {
            options = new GlideOptions().a(l0).D0(size);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setOverrideDimensions(int width, int height) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).E0(width, height);
        } else {
            options = new GlideOptions().a(l0).E0(width, height);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setPlaceholderId(@DrawableRes int resourceId) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).H0(resourceId);
        } else {
            options = new GlideOptions().a(l0).H0(resourceId);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setPlaceholder(@Nullable Drawable drawable) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).I0(drawable);
        } else {
            options = new GlideOptions().a(l0).I0(drawable);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setPriority(@NonNull Priority priority) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).L0(priority);
        } else {
            options = new GlideOptions().a(l0).L0(priority);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public <T> GlideRequestBuilder<TranscodeType> setOption(@NonNull d.f.a.r.e_2<T> option, @NonNull T value) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).Q0(option, value);
        } else {
            options = new GlideOptions().a(l0).Q0(option, value);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setSignature(@NonNull d.f.a.r.c_2 signature) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).R0(signature);
        } else {
            options = new GlideOptions().a(l0).R0(signature);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setThumbnailMultiplier(
            @FloatRange(from = 0.0, to = 1.0) float v) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            // The 0.0 to 1.0 range is only an annotation checked by lint. No value is rejected
            // here before T0 receives it.
            options = ((GlideOptions) s()).T0(v);
        } else {
            options = new GlideOptions().a(l0).T0(v);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setSkipMemoryCache(boolean skip) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).V0(skip);
        } else {
            options = new GlideOptions().a(l0).V0(skip);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setTheme(@Nullable Resources.Theme theme) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).X0(theme);
        } else {
            options = new GlideOptions().a(l0).X0(theme);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).d();
        } else {
            options = new GlideOptions().a(l0).d();
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setTimeout(@IntRange(from = 0) int timeout) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            // The non-negative bound is only an annotation checked by lint; negative values still
            // reach Y0.
            options = ((GlideOptions) s()).Y0(timeout);
        } else {
            options = new GlideOptions().a(l0).Y0(timeout);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> centerInside() {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).f();
        } else {
            options = new GlideOptions().a(l0).f();
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transformOptional(@NonNull i_2<Bitmap> transformation) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).a1(transformation);
        } else {
            options = new GlideOptions().a(l0).a1(transformation);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).h();
        } else {
            options = new GlideOptions().a(l0).h();
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public <T> GlideRequestBuilder<TranscodeType> transformOptionalFor(@NonNull Class<T> type,
                                                                       @NonNull i_2<T> transformation) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).d1(type, transformation);
        } else {
            options = new GlideOptions().a(l0).d1(type, transformation);
        }
        l0 = options;
        return this;
    }

    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        // Narrows the return type only. The cast holds only while super.clone() produces an
        // instance of this runtime class.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transformMulti(@NonNull i_2<Bitmap>... transformations) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            // The varargs arrive as one array. Calling with no arguments passes a zero-length
            // array, not null.
            options = ((GlideOptions) s()).f1(transformations);
        } else {
            options = new GlideOptions().a(l0).f1(transformations);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setDecodeClass(@NonNull Class<?> decodeClass) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).k(decodeClass);
        } else {
            options = new GlideOptions().a(l0).k(decodeClass);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> disallowHardwareConfig() {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).m();
        } else {
            options = new GlideOptions().a(l0).m();
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setUseUnlimitedPool(boolean useUnlimitedPool) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).g1(useUnlimitedPool);
        } else {
            options = new GlideOptions().a(l0).g1(useUnlimitedPool);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setDiskCacheStrategy(@NonNull d.f.a.r.k.i_2 strategy) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).n(strategy);
        } else {
            options = new GlideOptions().a(l0).n(strategy);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).h1(onlyRetrieveFromCache);
        } else {
            options = new GlideOptions().a(l0).h1(onlyRetrieveFromCache);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> autoClone() {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).p();
        } else {
            options = new GlideOptions().a(l0).p();
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setAnimationDisabled() {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).q();
        } else {
            options = new GlideOptions().a(l0).q();
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setDownsample(@NonNull DownsampleStrategy downsampleStrategy) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).r(downsampleStrategy);
        } else {
            options = new GlideOptions().a(l0).r(downsampleStrategy);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setCompressFormat(@NonNull Bitmap.CompressFormat format) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).t(format);
        } else {
            options = new GlideOptions().a(l0).t(format);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setCompressQuality(@IntRange(from = 0, to = 100) int quality) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            // The range 0 to 100 is only a lint-checked annotation; out-of-range qualities still
            // reach v.
            options = ((GlideOptions) s()).v(quality);
        } else {
            options = new GlideOptions().a(l0).v(quality);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setErrorId(@DrawableRes int id) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).x(id);
        } else {
            options = new GlideOptions().a(l0).x(id);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setError(@Nullable Drawable drawable) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).y(drawable);
        } else {
            options = new GlideOptions().a(l0).y(drawable);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> q(@Nullable k_2<TranscodeType> thumbnailRequest) {
        return (GlideRequestBuilder<TranscodeType>) super.q(thumbnailRequest);
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setFallbackId(@DrawableRes int id) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).B(id);
        } else {
            options = new GlideOptions().a(l0).B(id);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setFallback(@Nullable Drawable drawable) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).C(drawable);
        } else {
            options = new GlideOptions().a(l0).C(drawable);
        }
        l0 = options;
        return this;
    }

    /**
     * Takes no argument, unlike setFallback and setFallbackId.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setNoFallback() {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).D();
        } else {
            options = new GlideOptions().a(l0).D();
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setDecodeFormat(@NonNull DecodeFormat format) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            options = ((GlideOptions) s()).F(format);
        } else {
            options = new GlideOptions().a(l0).F(format);
        }
        l0 = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setFrameTime(@IntRange(from = 0) long frameTime) {
        g_2 options;
        if (s() instanceof GlideOptions) {
            // The non-negative bound is enforced only by lint, not at run time.
            options = ((GlideOptions) s()).H(frameTime);
        } else {
            options = new GlideOptions().a(l0).H(frameTime);
        }
        l0 = options;
        return this;
    }
}
