/*
 * Collects a store search keyword and extra query parameters, normalizing empty input. Both
 * getters return null instead of empty values, and putParam removes a key when given an empty
 * value.
 */
package com.pririvel.textile.shoppingmall.model.store;

import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.model.BaseModel;

import java.util.HashMap;

public class StoreSearchParam implements BaseModel {
    private String keyWord;
    private HashMap<String, String> paramMap;

    public String getKeyWord() {
        // Returns null for a null or empty keyword, so callers can omit the parameter entirely.
        return StringUtil.isNotEmpty(keyWord) ? keyWord : null;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public HashMap<String, String> getParamMap() {
        // Returns null when no parameter was ever added or all were removed.
        return paramMap != null && paramMap.size() > 0 ? paramMap : null;
    }

    public void setParamMap(HashMap<String, String> paramMap) {
        this.paramMap = paramMap;
    }

    public void putParam(String key, String value) {
        // The map is created lazily on the first put; a call with an empty key does nothing.
        if (paramMap == null) paramMap = new HashMap<>();
        if (StringUtil.isNotEmpty(key)) {
            // An empty value clears the key: putParam("sort", "") after putParam("sort", "price")
            // leaves no "sort" entry.
            if (StringUtil.isNotEmpty(value)) paramMap.put(key, value);
            else paramMap.remove(key);
        }
    }
}
