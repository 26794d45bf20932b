/*
 * Fresco-backed implementation of ImageImp. init configures and starts the Fresco pipeline, and
 * the other methods go through the static Fresco pipeline and factory it set up, so init must run
 * first. getCachedFile maps a URL to the encoded cache key Fresco uses for a request from that
 * URI. It then returns the file behind that key from one of the two disk caches.
 */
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
import com.facebook.soloader.SoLoader;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * 封装Fresco
 */
final class FrescoImp implements ImageImp {
    @Override
    public void init(Context context, Object params) {
        // A host without a native library directory (a plain JVM) has no native code to load:
        // SoLoader is put in its test mode and images are decoded by the platform decoders.
        boolean noNativeCode = context.getApplicationInfo().nativeLibraryDir == null;
        if (noNativeCode) {
            SoLoader.setInTestMode();
        }
        ImagePipelineConfig config;
        // Without params, builds a default config that downloads through a new OkHttpClient and
        // downsamples decoded images.
        if (params == null) {
            ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(context, new OkHttpClient())
                    .setDownsampleEnabled(true);
            builder.experiment().setNativeCodeDisabled(noNativeCode);
            config = builder.build();
        } else {
            // Any non-null params must be an ImagePipelineConfig; another type throws
            // ClassCastException here.
            config = (ImagePipelineConfig) params;
        }
        Fresco.initialize(context, config);
    }

    @Override
    public void clearCache() {
        Fresco.getImagePipeline().clearCaches();
    }

    @Override
    public long getDiskCacheSize() {
        // Counts only the main disk cache; the small-image cache is not included.
        return Fresco.getImagePipelineFactory().getMainFileCache().getSize();
    }

    @Override
    public File getCachedFile(String url) {
        if (url != null) {
            // The key comes from a request built from the URL string alone, so a URL rewritten
            // before loading, for example by the URI interceptor, has to be passed in its
            // rewritten form to match.
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(url), null);
            // The main disk cache is checked before the small-image cache; the result is null when
            // the URL is null or is in neither cache.
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                // The cast relies on the disk cache returning file-backed resources.
                return ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                return ((FileBinaryResource) ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey)).getFile();
            }
        }
        return null;
    }
}
