/*
 * Wraps a raw response string in a StringEntity without JSON parsing: text accepted by
 * StringUtil.isNotBlank gives status 0 with the text as data, anything else status -1 and no data.
 */
package com.jalrator.android.framework.data;

import com.jalrator.android.framework.data.entity.BaseDataEntity;
import com.jalrator.android.framework.util.StringUtil;

public class StringDataParser implements JsonParser {

    @Override
    public Object parse(String str) {
        StringEntity result = new StringEntity();
        if (StringUtil.isNotBlank(str)) {
            result.setResponseStatus(0);
            result.setResponseData(str);
        } else {
            result.setResponseStatus(-1);
        }
        return result;
    }

    public static class StringEntity extends BaseDataEntity<String> {
    }

}
