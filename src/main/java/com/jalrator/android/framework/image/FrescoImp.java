package com.jalrator.android.framework.image;

import android.content.Context;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * 封装Fresco
 */
final class FrescoImp implements ImageImp {
    /**
     * Without params, builds a default OkHttp-backed pipeline config. Otherwise params must be an
     * ImagePipelineConfig, or the cast throws ClassCastException.
     */
    @Override
    public void init(Context context, Object params) {
        ImagePipelineConfig config;
        if (params == null) {
            config = OkHttpImagePipelineConfigFactory.a(context, new OkHttpClient())
                    .a(true)
                    .a();
        } else {
            config = (ImagePipelineConfig) params;
        }
        Fresco.a(context, config);
    }

    @Override
    public void clearCache() {
        Fresco.c().a();
    }

    @Override
    public long getDiskCacheSize() {
        return Fresco.b().g().a();
    }

    /**
     * Checks two caches in turn, and the first one that holds the key wins. Returns null for a
     * null url or when neither cache has it.
     */
    @Override
    public File getCachedFile(String url) {
        if (url != null) {
            CacheKey cacheKey = DefaultCacheKeyFactory.a().c(ImageRequest.a(url), null);
            if (ImagePipelineFactory.a().g().d(cacheKey)) {
                return ((FileBinaryResource) ImagePipelineFactory.a().g().a(cacheKey)).c();
            } else if (ImagePipelineFactory.a().k().d(cacheKey)) {
                return ((FileBinaryResource) ImagePipelineFactory.a().k().a(cacheKey)).c();
            }
        }
        return null;
    }
}
