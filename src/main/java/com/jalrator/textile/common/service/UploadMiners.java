/*
 * Declares two multipart POST uploads and their result types, plus a parser that turns a plain
 * JSON string array into an UploadImageEntity. The annotations name the form fields and the file
 * part of each request, and the observer receives the parsed entity.
 */
package com.jalrator.textile.common.service;

import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.JsonParser;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.UploadFile;
import com.jalrator.android.framework.data.ZJson;
import com.jalrator.android.framework.data.annotation.File;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.PHP;
import com.jalrator.android.framework.data.annotation.POST;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.annotation.PhpDomain;
import com.jalrator.android.framework.data.entity.BaseDataEntity;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.model.UploadImage;

import java.util.ArrayList;

public interface UploadMiners extends MinerFactory {

    /**
     * Sends name and op as form fields and the image as imgupload; the result is read as a list of
     * strings.
     */
    @PHP(domain = PhpDomain.DaiFa)
    @POST(path = "goods", resultType = UploadImageEntity.class)
    DataMiner uploadGoodsImage(@Param(name = "name") String name,
                               @File(name = "imgupload") UploadFile imgupload,
                               @Param(name = "op") String op,
                               DataMiner.DataMinerObserver observer);

    /**
     * The path carries its own query string, and the result is read as an UploadImage.
     */
    @NodeJS
    @POST(path = "/fragment/resource/upload?nosign=nodejs.sign.no", resultType = UploadImageNodeEntity.class)
    DataMiner uploadNodeResource(@Param(name = "resourcetype") String resourcetype,
                                 @File(name = "upload_file") UploadFile uploadFile,
                                 DataMiner.DataMinerObserver observer);

    class UploadImageEntity extends BaseDataEntity<ArrayList<String>> {
    }

    class UploadImageNodeEntity extends BaseDataEntity<UploadImage> {
    }

    /**
     * Maps the raw body to a status. Blank text gives -1, and a string array gives 0 with the list
     * as data. Anything that parses to null gives 1 with the raw text as the message; e.g.
     * ["a.jpg"] yields status 0 and data [a.jpg].
     */
    class UplaodImgaeParser implements JsonParser {

        @Override
        public Object parse(String jsonString) {

            UploadImageEntity result = new UploadImageEntity();
            if (StringUtil.isNotBlank(jsonString)) {
                ArrayList<String> data = ZJson.parseArray(jsonString, String.class);

                if (data != null) {
                    result.setResponseStatus(0);

                    result.setResponseData(data);
                } else {
                    result.setResponseStatus(1);
                    result.setResponseMsg(jsonString);
                }

            } else {
                result.setResponseStatus(-1);
            }

            return result;
        }
    }
}
