package com.zh.common;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;

import d.f.a.Glide;
import d.f.a.GlideBuilder;
import d.f.a.q.b.c_2;
import d.f.a.r.k.y.k_2;
import d.f.a.r.k.z.LruResourceCache;
import d.f.a.r.k.z.MemorySizeCalculator;
import d.f.a.r.k.z.h_2;
import d.f.a.t.AppGlideModule;

import java.io.InputStream;

public class MyAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        // The cache sizes below all come from this calculator.
        MemorySizeCalculator memorySizeCalculator = new MemorySizeCalculator.Builder(context)
                .g(2.0F)
                .d(3.0F)
                .build();
        builder.setMemoryCache(new LruResourceCache(memorySizeCalculator.d()));
        builder.d(new k_2(memorySizeCalculator.b()));
        // 100 * 1024 * 1024 = 104,857,600 bytes.
        builder.setDiskCache(new h_2(context, 100 * 1024 * 1024));//100M
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // GlideUrl models are read as InputStream through this factory.
        registry.y(GlideUrl.class, InputStream.class, new c_2.a_2());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
