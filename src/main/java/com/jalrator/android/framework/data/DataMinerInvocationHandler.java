/*
 * Turns calls on annotated service interfaces into DataMiner request descriptions through a
 * dynamic proxy. invoke reads the method's annotations to pick the server style (NodeJS or PHP)
 * and the HTTP verb. It then walks the arguments to fill path placeholders, form parameters,
 * upload files and the observer. Finally it signs the parameters with buildSign and passes URL,
 * params, files and cache settings to a DataMiner.DataMinerBuilder, returning what build produces.
 * All working data lives in locals, so one instance can serve every proxy.
 */
package com.jalrator.android.framework.data;

import android.support.v4.util.ArrayMap;

import com.jalrator.android.framework.data.annotation.Cache;
import com.jalrator.android.framework.data.annotation.DELETE;
import com.jalrator.android.framework.data.annotation.File;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.MapParam;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.PHP;
import com.jalrator.android.framework.data.annotation.POST;
import com.jalrator.android.framework.data.annotation.PUT;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.annotation.Version;
import com.jalrator.android.framework.util.MD5;
import com.jalrator.android.framework.util.StringUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 接口动态代理实现
 */
class DataMinerInvocationHandler implements InvocationHandler
{

    //////////////////////////////////////////////////////////////////////
    //  Singleton
    //////////////////////////////////////////////////////////////////////
    private static DataMinerInvocationHandler INSTANCE = new DataMinerInvocationHandler();
    /**
     * Appended after the concatenated parameter values in buildSign, so changing it changes every
     * Sign value sent.
     */
    private static String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    /**
     * Returns the single handler created at class load.
     */
    static DataMinerInvocationHandler getInstance()
    {
        return INSTANCE;
    }

    /**
     * Parameters are filled in a fixed order: provider defaults, AppVersion, act/key, then the
     * arguments. An argument whose name matches an earlier key therefore overwrites it, and Sign
     * is computed only after all of them.
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException
    {
        //Object 的方法
        if (method.getDeclaringClass() == Object.class) {
            // equals, hashCode and toString are answered by the handler itself rather than treated
            // as requests, which would fail the annotation checks below.
            return method.invoke(this, args);
        }

        //确定接口类型
        NodeJS anNodeJS = null;
        PHP anPhp = null;
        GET anGet = null;
        POST anPost = null;
        PUT anPut = null;
        DELETE anDelete = null;
        Version anVersion = null;
        Cache anCache = null;
        // Only the recognised annotations are kept; any other annotation on the method is ignored.
        for (Annotation a : method.getAnnotations()) {
            if (a instanceof NodeJS) {
                anNodeJS = (NodeJS)a;
            } else if (a instanceof PHP) {
                anPhp = (PHP)a;
            } else if (a instanceof GET) {
                anGet = (GET)a;
            } else if (a instanceof POST) {
                anPost = (POST)a;
            } else if (a instanceof PUT) {
                anPut = (PUT)a;
            } else if (a instanceof DELETE) {
                anDelete = (DELETE)a;
            } else if (a instanceof Cache) {
                anCache = (Cache)a;
            } else if (a instanceof Version) {
                anVersion = (Version)a;
            }
        }
        // Exactly one server style is required: @PHP alone counts 1 and passes, while @PHP
        // together with @NodeJS counts 2 and throws.
        if (countNonNull(anNodeJS, anPhp) != 1) {
            throw new RuntimeException("必须配置接口类型(如：PHP), 且只能配置一个");
        }
        // The same one-of rule applies to GET, POST, PUT and DELETE.
        if (countNonNull(anGet, anPost, anPut, anDelete) != 1) {
            throw new RuntimeException("必须配置: GET/POST/PUT/DELETE, 且只能配置一个");
        }
        DataMiner.DataMinerBuilder minerBuilder = new DataMiner.DataMinerBuilder();

        Class clazzParser = null;
        String httpMethod = null;
        StringBuilder sbUrl = null;
        // Each verb annotation supplies the relative path, which may hold ':name' placeholders and
        // a query, plus the result parser class.
        if (anGet != null) {
            sbUrl = new StringBuilder(anGet.path());
            clazzParser = anGet.resultType();
            httpMethod = "GET";
        } else if (anPost != null) {
            sbUrl = new StringBuilder(anPost.path());
            clazzParser = anPost.resultType();
            httpMethod = "POST";
        } else if (anPut != null) {
            sbUrl = new StringBuilder(anPut.path());
            clazzParser = anPut.resultType();
            httpMethod = "PUT";
        } else {/*anDelete != null*/
            // Reached only for DELETE, since the count check guarantees exactly one verb is set.
            sbUrl = new StringBuilder(anDelete.path());
            clazzParser = anDelete.resultType();
            httpMethod = "DELETE";
        }

        minerBuilder.setHttpMethod(httpMethod);
        // Without @Cache the miner is told to skip caching, with zero fresh and expire times.
        if (anCache != null) {
            minerBuilder.setCache(true, anCache.freshTime(), anCache.expireTime());
        } else {
            minerBuilder.setCache(false, 0L, 0L);
        }

        minerBuilder.setParserClass(clazzParser);

        //构造 urlStr params
        Annotation[][] paramsAnnotations = method.getParameterAnnotations();
        // A method with no parameters gets null args, so the count falls back to 0.
        int cnt = args == null ? 0 : args.length;
        ArrayMap<String, String> params = null;
        // Entries are put straight into the map the provider returns; without a provider the
        // request starts from an empty map.
        if (ZData.getParamsProvider() != null) {
            params = ZData.getParamsProvider().getDefaultParams();
        } else {
            params = new ArrayMap<>();
        }
        ArrayMap<String, UploadFile> files = null;
        DataMiner.DataMinerObserver observer = null;

        // An empty version string adds nothing.
        if (anVersion != null && StringUtil.isNotEmpty(anVersion.version())) {
            //APP version 字段
            params.put("AppVersion", anVersion.version());
        }

        if (anPhp != null) {
            // PHP requests send the path as the act parameter instead of in the URL; it is read
            // here, before the loop below substitutes ':name' placeholders.
            params.put("act", sbUrl.toString());
            if (ZData.getBaseUrl() != null) {
                params.put("key", ZData.getBaseUrl());
            }
        }
        // NodeJS requests get key too but no act, because their path goes into the URL.
        if(anNodeJS != null ){
            if (ZData.getBaseUrl() != null) {
                params.put("key", ZData.getBaseUrl());
            }
        }

        for(int i = 0; i<cnt; i++) {
            // Null arguments are skipped entirely, so they add no parameter, file or observer.
            if (args[i] == null) {
                continue;
            }
            Annotation[] eachParamAnnotations = paramsAnnotations[i];

            // A parameter with no annotation is accepted only if it is the observer; anything else
            // throws.
            if (eachParamAnnotations.length == 0) {
                //未标记Annotation的 参数， 只能是MinerObserver
                if (args[i] instanceof DataMiner.DataMinerObserver) {
                    observer = (DataMiner.DataMinerObserver)args[i];
                    minerBuilder.setObserver(observer);
                } else {
                    throw new RuntimeException("参数未定义Param Annotation");
                }
            } else {
                //只支持少量的Annotations
                if (eachParamAnnotations[0] instanceof Param) {
                    //普通参数
                    String key = ((Param)eachParamAnnotations[0]).name();
                    // Only the first annotation of each parameter is looked at. A name starting
                    // with ':' is a path placeholder: path 'user/:id' with @Param(":id") and 42
                    // becomes 'user/42'. Other names become request parameters via toString.
                    if (':' == key.charAt(0)) {
                        sbUrl = replacePathParam(sbUrl, key, args[i].toString());
                    } else {
                        params.put(key, args[i].toString());
                    }
                } else if (eachParamAnnotations[0] instanceof MapParam && args[i] instanceof Map) {
                    // A @MapParam argument that is not a Map matches no branch and is dropped; for
                    // a Map, every entry with non-null key and value is added by toString.
                    Map<Object, Object> eachArg = (Map<Object, Object>)args[i];
                    for (Object k : eachArg.keySet()) {
                        if (k == null) {
                            continue;
                        }
                        Object v = eachArg.get(k);
                        if (v == null) {
                            continue;
                        }
                        params.put(k.toString(), v.toString());
                    }
                } else if (eachParamAnnotations[0] instanceof File) {
                    //upload
                    String uploadKey = ((File)eachParamAnnotations[0]).name();
                    // Created on the first @File argument, so files stays null when nothing is
                    // uploaded.
                    if (files == null) {
                        files = new ArrayMap<>();
                    }
                    files.put(uploadKey, (UploadFile) args[i]);
                }
            }
        }


        //生成 签名
        ArrayMap<String, String> queryMapFromUrl = null;
        // A query written into the path is parsed so its pairs are signed too: 'list?type=2'
        // yields {type: 2}. A '?' at index 0 is not treated as a query.
        int idxQuery = sbUrl.indexOf("?");
        if (idxQuery > 0) {
            String[] qs = sbUrl.substring(idxQuery + 1).split("&");
            if (qs != null && qs.length > 0) {
                queryMapFromUrl = new ArrayMap<>(qs.length + 1);
                for (int iQ = 0; iQ < qs.length; iQ++) {
                    String[] pair = qs[iQ].split("=");
                    queryMapFromUrl.put(pair[0], pair[1]);
                }
            }
        }
        // Sign covers everything added so far but not itself, since it is put only after being
        // computed.
        String sign = buildSign(params, queryMapFromUrl);
        if (anNodeJS != null) {
            params.put("Sign", sign);
        } else if (anPhp != null) {
            //PHP 字段
            params.put("Sign", sign);
        }

        if (anNodeJS != null) {
            // NodeJS URLs are the domain URL plus the resolved path, query included; PHP URLs are
            // the domain URL alone, the path having gone into act.
            minerBuilder.setUrl(anNodeJS.domain().url() + sbUrl);//接口地址 = 服务地址 + 相对路径
        } else if (anPhp != null) {
            minerBuilder.setUrl(anPhp.domain().url());//接口地址
        }
        // Proxy-built requests never set headers.
        minerBuilder.setHeaders((ArrayMap<String,String>)null);//header缺省传null
        minerBuilder.setParams(params);
        minerBuilder.setFiles(files);
        return minerBuilder.build();
    }

    /**
     * Replaces the first occurrence of the placeholder text in the builder and returns that same
     * builder.
     */
    private static StringBuilder replacePathParam(StringBuilder url, String namePathParam, String valuePathParam) {
        int idxStart = url.indexOf(namePathParam);
        return url.replace(idxStart, idxStart + namePathParam.length(), valuePathParam);
    }

    /**
     * Used to check that exactly one annotation of a group is present.
     */
    private static int countNonNull(Object... objects) {
        int r = 0;
        for (Object eachO:objects) {
            if (eachO != null) {
                r++;
            }
        }
        return r;
    }

    /**
     * Sorts the keys of both maps together and concatenates their values in that order. Each value
     * comes from params, or from the URL query when params has none or an empty one; empty values
     * add nothing. The sign key is appended and the MD5 of the result is returned. Example: params
     * {b: 2, a: 1} with query {c: 3} concatenate to '123' before the key.
     */
    private static String buildSign(ArrayMap<String, String> params, ArrayMap<String, String> paramsFromUrl) {
        List<String> keys = new ArrayList<String>(params.keySet());
        if (paramsFromUrl != null) {
            keys.addAll(paramsFromUrl.keySet());
        }

        Collections.sort(keys);
        StringBuilder sign = new StringBuilder();
        for (int i = 0, cnt = keys.size(); i < cnt; i++) {
            String v = params.get(keys.get(i));
            if (!StringUtil.isEmpty(v)) {
                sign.append(v);
            } else if (paramsFromUrl != null){
                v = paramsFromUrl.get(keys.get(i));
                if (!StringUtil.isEmpty(v)) {
                    sign.append(v);
                }
            }
        }
        String md5Sign = "";
        try {
            // If hashing throws, the exception is swallowed and the empty string is returned.
            md5Sign = MD5.md5(new String(sign.append(SIGN_KEY).toString().getBytes(), "UTF-8"));
        } catch (Exception e) {
        }
        return md5Sign;
    }
}
