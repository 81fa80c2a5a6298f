/*
 * Gives Glide request chains a builder whose option setters act on the builder itself. Instances
 * come from GlideRequestManager.as(), and getDownloadOnlyRequest() makes a File-typed builder from
 * an existing one through the second constructor. The setters share the requestOptions field
 * inherited from RequestBuilder: each reads it, produces a GlideOptions carrying one more setting,
 * and writes it back, so settings from a chain accumulate in call order on one object. Calls that
 * belong to RequestBuilder itself, such as load, listener, apply and thumbnail, go to super and
 * come back typed as this class.
 */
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

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Subclass of RequestBuilder whose overrides change no behaviour: each calls super and narrows the return
 * type to GlideRequestBuilder, so chained calls keep reaching the extension setters below. Every
 * such cast assumes super handed back a GlideRequestBuilder; any other instance throws
 * ClassCastException at the cast.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * GlideRequestManager.as() calls this with its own glide and context and itself as
     * requestManager; transcodeClass fixes the type the finished request delivers.
     */
    public GlideRequestBuilder(@NonNull com.bumptech.glide.Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Builds a builder for another transcode class from an existing one. getDownloadOnlyRequest() uses this to move
     * from TranscodeType to File.
     */
    public GlideRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequestBuilder<File> getDownloadOnlyRequest() {
        // A new builder is created for File.class, so this builder is not reassigned. apply(DOWNLOAD_ONLY_OPTIONS) is
        // applied to the new builder only.
        return new GlideRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable byte[] bytes) {
        // Same shape as every override down to thumbnail(float): delegate, then cast. Each adds only the narrower
        // return type.
        return (GlideRequestBuilder<TranscodeType>) super.load(bytes);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> listener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<TranscodeType>) super.load(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<TranscodeType>) super.load(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable File file) {
        return (GlideRequestBuilder<TranscodeType>) super.load(file);
    }

    /**
     * The id is a boxed Integer, so a null id reaches this overload only through a variable typed
     * Integer; a bare load(null) is ambiguous among the nullable overloads and does not compile.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    /**
     * Catch-all overload: Java picks the more specific overloads for byte[], Bitmap, Drawable,
     * Uri, File, Integer, String and URL at compile time, so this one is chosen only for other
     * static types, a CacheKeyGlideUrl among them.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * Strings go straight to super; a query-stripped cache key needs a CacheKeyGlideUrl passed
     * through load(Object) instead.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @Deprecated
    @CheckResult
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable URL url) {
        return (GlideRequestBuilder<TranscodeType>) super.load(url);
    }

    /**
     * Merges a whole RequestOptions through super. If requestOptions afterwards is not a
     * GlideOptions, the next extension setter takes its else branch and copies it into a new one.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> apply(@NonNull RequestOptions o) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(o);
    }

    /**
     * The wildcard bound accepts transition options written for any supertype of TranscodeType,
     * for example options made for Drawable on a request whose TranscodeType is a Drawable
     * subclass.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    /**
     * Takes any RequestBuilder of the same transcode type, including another GlideRequestBuilder
     * whose extension setters were applied before it was passed in.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> builder) {
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(builder);
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    @Override
    public final GlideRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... builders) {
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(builders);
    }

    /**
     * Asks super for a thumbnail of the same load scaled by sizeMultiplier, unlike
     * setThumbnailMultiplier, which sets sizeMultiplier on this request's own options.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return (GlideRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    /**
     * Template for every extension setter from here to the end, except clone() and error(). Each one
     * looks up GlideOptions, applies one call, stores the result in requestOptions and returns this.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        RequestOptions options;
        // If getMutableOptions() already yields a GlideOptions, the setter is called on it directly. Otherwise requestOptions
        // is first passed to a new GlideOptions through apply(), so the setter can be called through
        // the GlideOptions type.
        if (getMutableOptions() instanceof GlideOptions) {
            // getMutableOptions() is called a second time here rather than reusing the value from
            // the test, so the setter acts on whatever this second call returns.
            options = ((GlideOptions) getMutableOptions()).onlyRetrieveFromCache(onlyRetrieveFromCache);
        } else {
            // apply copies requestOptions into the fresh GlideOptions, so the old requestOptions
            // object is not altered before the assignment below.
            options = new GlideOptions().apply(requestOptions).onlyRetrieveFromCache(onlyRetrieveFromCache);
        }
        // The result replaces requestOptions and the same builder is returned, so despite @CheckResult this
        // call changes the instance in place. Any other reference to this builder sees the new
        // options.
        requestOptions = options;
        return this;
    }

    /**
     * Optional form of center crop; centerCrop further down calls the non-optional method on
     * GlideOptions for the same shape.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).optionalCenterCrop();
        } else {
            options = new GlideOptions().apply(requestOptions).optionalCenterCrop();
        }
        requestOptions = options;
        return this;
    }

    /**
     * Optional center-inside, the counterpart of centerInside below; the two differ only in which
     * GlideOptions method receives the call.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).optionalCenterInside();
        } else {
            options = new GlideOptions().apply(requestOptions).optionalCenterInside();
        }
        requestOptions = options;
        return this;
    }

    /**
     * Optional circle crop; circleCrop further down calls the non-optional form.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalCircleCrop() {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).optionalCircleCrop();
        } else {
            options = new GlideOptions().apply(requestOptions).optionalCircleCrop();
        }
        requestOptions = options;
        return this;
    }

    /**
     * Optional fit-center; fitCenter near the end calls the non-optional form.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).optionalFitCenter();
        } else {
            options = new GlideOptions().apply(requestOptions).optionalFitCenter();
        }
        requestOptions = options;
        return this;
    }

    /**
     * Despite the set prefix this goes to optionalTransform, not transform; the transform overload
     * taking Transformation<Bitmap> below is the non-optional route for the same argument type.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setBitmapTransformation(@NonNull Transformation<Bitmap> transformation) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).optionalTransform(transformation);
        } else {
            options = new GlideOptions().apply(requestOptions).optionalTransform(transformation);
        }
        requestOptions = options;
        return this;
    }

    /**
     * The Class argument names the resource type the transformation applies to, for example
     * Bitmap.class with a Transformation<Bitmap>; T ties the two together at compile time, and the
     * call again goes to optionalTransform.
     */
    @NonNull
    @CheckResult
    public <T> GlideRequestBuilder<TranscodeType> setTransformation(@NonNull Class<T> type,
                                                                    @NonNull Transformation<T> transformation) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).optionalTransform(type, transformation);
        } else {
            options = new GlideOptions().apply(requestOptions).optionalTransform(type, transformation);
        }
        requestOptions = options;
        return this;
    }

    /**
     * override(int) takes one number for both sides, so setOverrideSize(200) asks for the same
     * target as setOverrideDimensions(200, 200).
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setOverrideSize(int size) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).override(size);
        } else {
            options = new GlideOptions().apply(requestOptions).override(size);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Width and height go to override in that order; nothing here compares them or rejects zero or
     * negative values.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setOverrideDimensions(int width, int height) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).override(width, height);
        } else {
            options = new GlideOptions().apply(requestOptions).override(width, height);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Takes a drawable resource id; setPlaceholder below takes a Drawable object, and both land in
     * GlideOptions.placeholder through its matching overload.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setPlaceholderId(@DrawableRes int resourceId) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            options = new GlideOptions().apply(requestOptions).placeholder(resourceId);
        }
        requestOptions = options;
        return this;
    }

    /**
     * A null Drawable is forwarded to placeholder as is; no check here replaces it with a default.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setPlaceholder(@Nullable Drawable drawable) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).placeholder(drawable);
        } else {
            options = new GlideOptions().apply(requestOptions).placeholder(drawable);
        }
        requestOptions = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setPriority(@NonNull Priority priority) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).priority(priority);
        } else {
            options = new GlideOptions().apply(requestOptions).priority(priority);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Generic setter for any Glide Option; T makes the compiler demand a value of the option's own
     * type, so an Option<Boolean> only accepts a Boolean.
     */
    @NonNull
    @CheckResult
    public <T> GlideRequestBuilder<TranscodeType> setOption(@NonNull com.bumptech.glide.load.Option<T> option, @NonNull T value) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).set(option, value);
        } else {
            options = new GlideOptions().apply(requestOptions).set(option, value);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Glide mixes the signature Key into the request's cache key, so two loads of one model with
     * different signatures do not share cache entries.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setSignature(@NonNull com.bumptech.glide.load.Key signature) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).signature(signature);
        } else {
            options = new GlideOptions().apply(requestOptions).signature(signature);
        }
        requestOptions = options;
        return this;
    }

    /**
     * sizeMultiplier scales the target size of the main load, e.g. 0.5f with a 400 by 400 target
     * loads at 200 by 200.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setThumbnailMultiplier(
            @FloatRange(from = 0.0, to = 1.0) float v) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            // The 0.0 to 1.0 range is only an annotation checked by lint. No value is rejected
            // here before sizeMultiplier receives it.
            options = ((GlideOptions) getMutableOptions()).sizeMultiplier(v);
        } else {
            options = new GlideOptions().apply(requestOptions).sizeMultiplier(v);
        }
        requestOptions = options;
        return this;
    }

    /**
     * true turns off the memory cache for this request only; disk caching is chosen separately
     * through setDiskCacheStrategy.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setSkipMemoryCache(boolean skip) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).skipMemoryCache(skip);
        } else {
            options = new GlideOptions().apply(requestOptions).skipMemoryCache(skip);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Theme used when resolving resources for the request; null is accepted and forwarded
     * unchanged.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setTheme(@Nullable Resources.Theme theme) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).theme(theme);
        } else {
            options = new GlideOptions().apply(requestOptions).theme(theme);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Non-optional counterpart of optionalCenterCrop, reached through the same read, apply and
     * write-back steps.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> centerCrop() {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).centerCrop();
        } else {
            options = new GlideOptions().apply(requestOptions).centerCrop();
        }
        requestOptions = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setTimeout(@IntRange(from = 0) int timeout) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            // The non-negative bound is only an annotation checked by lint; negative values still
            // reach timeout.
            options = ((GlideOptions) getMutableOptions()).timeout(timeout);
        } else {
            options = new GlideOptions().apply(requestOptions).timeout(timeout);
        }
        requestOptions = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> centerInside() {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).centerInside();
        } else {
            options = new GlideOptions().apply(requestOptions).centerInside();
        }
        requestOptions = options;
        return this;
    }

    /**
     * Single Bitmap transformation through the non-optional transform; transformMulti takes
     * several at once.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).transform(transformation);
        } else {
            options = new GlideOptions().apply(requestOptions).transform(transformation);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Non-optional counterpart of optionalCircleCrop.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> circleCrop() {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).circleCrop();
        } else {
            options = new GlideOptions().apply(requestOptions).circleCrop();
        }
        requestOptions = options;
        return this;
    }

    /**
     * Non-optional counterpart of setTransformation, with the same pairing of resource class and
     * transformation.
     */
    @NonNull
    @CheckResult
    public <T> GlideRequestBuilder<TranscodeType> transform(@NonNull Class<T> type,
                                                                       @NonNull Transformation<T> transformation) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).transform(type, transformation);
        } else {
            options = new GlideOptions().apply(requestOptions).transform(type, transformation);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Because every setter in this class rewrites the builder it is called on, a chain that must
     * branch off a shared builder starts from a clone; the cast narrows the copy to this class.
     */
    @Override
    @CheckResult
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> transformMulti(@NonNull Transformation<Bitmap>... transformations) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).transforms(transformations);
        } else {
            options = new GlideOptions().apply(requestOptions).transforms(transformations);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Class<?> means the compiler does not tie the decode class to TranscodeType; whatever class
     * is passed goes to decode() unchanged.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setDecodeClass(@NonNull Class<?> decodeClass) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).decode(decodeClass);
        } else {
            options = new GlideOptions().apply(requestOptions).decode(decodeClass);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Takes no argument, and no dedicated setter in this class turns the setting back on.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> disallowHardwareConfig() {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).disallowHardwareConfig();
        } else {
            options = new GlideOptions().apply(requestOptions).disallowHardwareConfig();
        }
        requestOptions = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).useAnimationPool(useAnimationPool);
        } else {
            options = new GlideOptions().apply(requestOptions).useAnimationPool(useAnimationPool);
        }
        requestOptions = options;
        return this;
    }

    /**
     * The strategy object goes to diskCacheStrategy(); the memory cache is controlled separately
     * by setSkipMemoryCache.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setDiskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).diskCacheStrategy(strategy);
        } else {
            options = new GlideOptions().apply(requestOptions).diskCacheStrategy(strategy);
        }
        requestOptions = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
        } else {
            options = new GlideOptions().apply(requestOptions).useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Acts on requestOptions, a separate route from the transition(...) override above.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> dontAnimate() {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).dontAnimate();
        } else {
            options = new GlideOptions().apply(requestOptions).dontAnimate();
        }
        requestOptions = options;
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> dontTransform() {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).dontTransform();
        } else {
            options = new GlideOptions().apply(requestOptions).dontTransform();
        }
        requestOptions = options;
        return this;
    }

    /**
     * Maps to downsample() on GlideOptions; only the method name differs from this setter.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setDownsample(@NonNull DownsampleStrategy downsampleStrategy) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).downsample(downsampleStrategy);
        } else {
            options = new GlideOptions().apply(requestOptions).downsample(downsampleStrategy);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Maps to encodeFormat, the format used when a decoded Bitmap is encoded; setCompressQuality
     * sets the matching quality.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setCompressFormat(@NonNull Bitmap.CompressFormat format) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).encodeFormat(format);
        } else {
            options = new GlideOptions().apply(requestOptions).encodeFormat(format);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Maps to encodeQuality, e.g. 90 together with setCompressFormat(JPEG) encodes at quality 90.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setCompressQuality(@IntRange(from = 0, to = 100) int quality) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            // The range 0 to 100 is only a lint-checked annotation; out-of-range qualities still
            // reach encodeQuality.
            options = ((GlideOptions) getMutableOptions()).encodeQuality(quality);
        } else {
            options = new GlideOptions().apply(requestOptions).encodeQuality(quality);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Error image by resource id through error(int); error(RequestBuilder) further down is a
     * different call that hands a whole request to super.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setErrorId(@DrawableRes int id) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).error(id);
        } else {
            options = new GlideOptions().apply(requestOptions).error(id);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Drawable form of setErrorId; a null drawable is forwarded to error as is.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setError(@Nullable Drawable drawable) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).error(drawable);
        } else {
            options = new GlideOptions().apply(requestOptions).error(drawable);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Despite the parameter name, this takes a whole request to run when the main one fails; it
     * goes to super instead of through requestOptions.
     */
    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (GlideRequestBuilder<TranscodeType>) super.error(thumbnailRequest);
    }

    /**
     * fallback is the image GlideOptions uses for a null model, separate from the error image set
     * by setErrorId for a failed load.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setFallbackId(@DrawableRes int id) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).fallback(id);
        } else {
            options = new GlideOptions().apply(requestOptions).fallback(id);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Drawable form of setFallbackId; a null drawable is forwarded as is.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setFallback(@Nullable Drawable drawable) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).fallback(drawable);
        } else {
            options = new GlideOptions().apply(requestOptions).fallback(drawable);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Non-optional counterpart of optionalFitCenter.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> fitCenter() {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).fitCenter();
        } else {
            options = new GlideOptions().apply(requestOptions).fitCenter();
        }
        requestOptions = options;
        return this;
    }

    /**
     * Maps to format(); DecodeFormat governs how the image is decoded, while setCompressFormat
     * governs how it is encoded.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setDecodeFormat(@NonNull DecodeFormat format) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).format(format);
        } else {
            options = new GlideOptions().apply(requestOptions).format(format);
        }
        requestOptions = options;
        return this;
    }

    /**
     * Maps to frame(); frameTime is a long and, as with setTimeout, only lint checks the
     * non-negative bound.
     */
    @NonNull
    @CheckResult
    public GlideRequestBuilder<TranscodeType> setFrameTime(@IntRange(from = 0) long frameTime) {
        RequestOptions options;
        if (getMutableOptions() instanceof GlideOptions) {
            options = ((GlideOptions) getMutableOptions()).frame(frameTime);
        } else {
            options = new GlideOptions().apply(requestOptions).frame(frameTime);
        }
        requestOptions = options;
        return this;
    }
}
