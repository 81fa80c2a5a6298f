package app.glide.ext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import d.f.a.l_2;
import d.f.a.s.h_2;
import d.f.a.v.g_2;

import java.io.File;
import java.net.URL;

/**
 * Request manager whose overrides return GlideRequestManager or GlideRequestBuilder, so calls
 * chain into the extension setters.
 */
public class GlideRequestManager extends l_2 {
    public GlideRequestManager(@NonNull d.f.a.f_2 glide,
                                  @NonNull h_2 lifecycle, @NonNull d.f.a.s.l_2 treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void V(@NonNull g_2 toSet) {
        // Every value that reaches super.V is a GlideOptions. One that already is passes through
        // unchanged; any other g_2 is first handed to a new GlideOptions through a().
        if (toSet instanceof GlideOptions) {
            super.V(toSet);
        } else {
            super.V(new GlideOptions().a(toSet));
        }
    }

    @NonNull
    @Override
    public GlideRequestManager n(@NonNull g_2 requestOptions) {
        // n and U only narrow the return type, so super must return this manager.
        return (GlideRequestManager) super.n(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequestManager U(@NonNull g_2 requestOptions) {
        return (GlideRequestManager) super.U(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> p(@NonNull Class<ResourceType> resourceType) {
        // Builds the builder directly instead of delegating, passing the fields d_4 and e with
        // this manager. Builders made by p are therefore always GlideRequestBuilder instances.
        return new GlideRequestBuilder<>(d_4, this, resourceType, e);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Bitmap> q() {
        // These casts hold only while super returns a GlideRequestBuilder; anything else throws
        // ClassCastException.
        return (GlideRequestBuilder<Bitmap>) super.q();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> r() {
        return (GlideRequestBuilder<Drawable>) super.r();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<File> s() {
        return (GlideRequestBuilder<File>) super.s();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<d.f.a.r.l.g.c_2> u() {
        return (GlideRequestBuilder<d.f.a.r.l.g.c_2>) super.u();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequestBuilder<File> z(@Nullable Object model) {
        return (GlideRequestBuilder<File>) super.z(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<File> C() {
        return (GlideRequestBuilder<File>) super.C();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> f(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.f(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> e(@Nullable Drawable drawable) {
        return (GlideRequestBuilder<Drawable>) super.e(drawable);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> b(@Nullable Uri uri) {
        return (GlideRequestBuilder<Drawable>) super.b(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> d(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.d(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> h(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.h(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> g(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.g(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> m(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.m(string);
    }

    @Deprecated
    @CheckResult
    @Override
    public GlideRequestBuilder<Drawable> a(@Nullable URL url) {
        return (GlideRequestBuilder<Drawable>) super.a(url);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> c(@Nullable byte[] model) {
        return (GlideRequestBuilder<Drawable>) super.c(model);
    }
}
