/*
 * Declares the DaiFa ordering endpoints as annotated methods that the MinerFactory framework turns
 * into requests. The first call goes to a NodeJS path, and the rest are PHP calls on the DaiFa
 * domain. Many of them share the path "member_buy", so the caller's op argument is what tells them
 * apart. Each response is parsed into the BaseDataEntity subtype named as resultType.
 * UplaodImgaeParser turns a raw upload response into an UploadEntity whose status code shows
 * whether the text parsed.
 */
package com.pririvel.textile.shoppingmall.service;

import android.support.v4.util.ArrayMap;

import com.pririvel.textile.shoppingmall.model.daifa.AddressBean;
import com.pririvel.textile.shoppingmall.model.daifa.DaiFaInfo;
import com.pririvel.textile.shoppingmall.model.daifa.ExpressBean;
import com.pririvel.textile.shoppingmall.model.daifa.GiftAndPacketBean;
import com.pririvel.textile.shoppingmall.model.daifa.GoodsBranBean;
import com.pririvel.textile.shoppingmall.model.daifa.ImageFileBean;
import com.pririvel.textile.shoppingmall.model.daifa.ReceiveAddressEntity;
import com.pririvel.textile.shoppingmall.model.daifa.SenderAddressEntity;
import com.jalrator.android.framework.data.DataMiner;
import com.jalrator.android.framework.data.JsonParser;
import com.jalrator.android.framework.data.MinerFactory;
import com.jalrator.android.framework.data.UploadFile;
import com.jalrator.android.framework.data.ZJson;
import com.jalrator.android.framework.data.annotation.Cache;
import com.jalrator.android.framework.data.annotation.File;
import com.jalrator.android.framework.data.annotation.GET;
import com.jalrator.android.framework.data.annotation.MapParam;
import com.jalrator.android.framework.data.annotation.NodeJS;
import com.jalrator.android.framework.data.annotation.PHP;
import com.jalrator.android.framework.data.annotation.POST;
import com.jalrator.android.framework.data.annotation.Param;
import com.jalrator.android.framework.data.annotation.PhpDomain;
import com.jalrator.android.framework.data.entity.BaseDataEntity;
import com.jalrator.android.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public interface DaiFaMiners extends MinerFactory {
    //代发服务信息
    @Cache
    @NodeJS
    @GET(path = "/daifa/information", resultType = DaifaInfoEntity.class)
    DataMiner fetchDaifaInfo(DataMiner.DataMinerObserver observer);

    /**
     * Wraps the single DaiFaInfo object returned for the service information.
     */
    class DaifaInfoEntity extends BaseDataEntity<DaiFaInfo> {
    }

    @Cache//品牌列表
    @PHP(domain = PhpDomain.DaiFa)
    @POST(path = "member_buy", resultType = BrandListEntity.class)
    DataMiner searchBrands(@Param(name = "text") String text, @Param(name = "op") String op, DataMiner.DataMinerObserver observer);

    /**
     * searchBrands returns a list of GoodsBranBean.
     */
    class BrandListEntity extends BaseDataEntity<ArrayList<GoodsBranBean>> {
    }

    /**
     * Also posts to "member_buy"; city id, total weight and tid go as strings, with op choosing
     * the action.
     */
    @PHP(domain = PhpDomain.DaiFa)//物流公司列表
    @POST(path = "member_buy", resultType = ExpressEntity.class)
    DataMiner fetchExpress(@Param(name = "city_id") String cityid, @Param(name = "totalweight") String weight,
                           @Param(name = "tid") String tid, @Param(name = "op") String op, DataMiner.DataMinerObserver observer);

    /**
     * fetchExpress returns a list of ExpressBean.
     */
    class ExpressEntity extends BaseDataEntity<ArrayList<ExpressBean>> {
    }

    //立即下单页面默认收货地址
    @PHP(domain = PhpDomain.DaiFa)
    @POST(path = "member_address", resultType = ReceiveEntity.class)
    DataMiner fetchReceiveAddress(@Param(name = "op") String op, DataMiner.DataMinerObserver observer);

    /**
     * fetchReceiveAddress posts to "member_address" with only op and gets a single
     * ReceiveAddressEntity back.
     */
    class ReceiveEntity extends BaseDataEntity<ReceiveAddressEntity> {
    }

    //立即下单页面默认发货地址
    @PHP(domain = PhpDomain.DaiFa)
    @POST(path = "member_address_sender", resultType = SenderEntity.class)
    DataMiner fetchSenderAddress(@Param(name = "op") String op, DataMiner.DataMinerObserver observer);

    /**
     * fetchSenderAddress uses a separate "member_address_sender" path and returns a single
     * SenderAddressEntity.
     */
    class SenderEntity extends BaseDataEntity<SenderAddressEntity> {
    }

    //锦囊和礼包使用列表
    @PHP(domain = PhpDomain.DaiFa)
    @POST(path = "member_buy", resultType = GiftAndPacketEntity.class)
    DataMiner fetchGiftAndPackets(@Param(name = "op") String op, DataMiner.DataMinerObserver observer);

    /**
     * fetchGiftAndPackets returns one GiftAndPacketBean object, not a list.
     */
    class GiftAndPacketEntity extends BaseDataEntity<GiftAndPacketBean> {
    }
    /**
     * The order lines go as one pre-built string in "orderlists"; the framework does not assemble
     * it.
     */
    @PHP(domain = PhpDomain.DaiFa)//邮费和优惠价格
    @POST(path = "member_buy", resultType = DaiFaPriceEntity.class)
    DataMiner fetchDaiFaPrice(@Param(name = "orderlists") String orderlists,@Param(name = "op") String op, DataMiner.DataMinerObserver observer);
    //订单正确结果
    @PHP(domain = PhpDomain.DaiFa)
    @POST(path = "member_buy", resultType = SettlementEntity.class)
    DataMiner submitOrder(@MapParam ArrayMap<String, String> map, @Param(name = "op") String op, DataMiner.DataMinerObserver observer);
    /**
     * Both price and settlement results are parsed as flat string-to-string maps, so callers read
     * fields by key.
     */
    class DaiFaPriceEntity extends BaseDataEntity<HashMap<String, String>> {
    }
    class SettlementEntity extends BaseDataEntity<HashMap<String, String>> {
    }
    /**
     * Multipart upload: the file travels under the form field "store_avatar", next to the name and
     * op fields.
     */
    @PHP(domain = PhpDomain.DaiFa)
    @POST(path = "member_buy",
            resultType = UploadEntity.class)
    DataMiner uploadStoreAvatar(@Param(name = "name") String name,
                                @File(name = "store_avatar") UploadFile uploadFile, @Param(name = "op") String op, DataMiner.DataMinerObserver observer);
    //上传收货人地址
    @PHP(domain = PhpDomain.DaiFa)
    @POST(path = "member_buy", resultType = MarchingEntity.class)
    DataMiner submitReceiverInfo(@Param(name = "reciver_info") String info, @Param(name = "op") String op, DataMiner.DataMinerObserver observer);
    /**
     * submitReceiverInfo takes the receiver info as one pre-built string and returns an
     * AddressBean.
     */
    class MarchingEntity extends BaseDataEntity<AddressBean> {
    }
    class UploadEntity extends BaseDataEntity<ImageFileBean> {
    }
    //图片解析
    public class UplaodImgaeParser implements JsonParser {
        /**
         * Turns raw response text into an UploadEntity and never returns null.
         */
        @Override
        public Object parse(String value) {
            UploadEntity uploadEntity = new UploadEntity();
            // A null or empty body leads to status -1 with no data.
            if (StringUtil.isNotEmpty(value)) {
                // ZJson.parseObject returns null when the text does not yield an ImageFileBean,
                // which selects the status-1 branch below.
                ImageFileBean fileBean = ZJson.parseObject(value, ImageFileBean.class);
                if (fileBean != null) {
                    // Status 0 marks a successful parse, and the parsed bean becomes the response
                    // data.
                    uploadEntity.setResponseStatus(0);
                    uploadEntity.setResponseData(fileBean);
                } else {
                    // Status 1 keeps the unparsed text as the message, so the caller can show or
                    // log what came back.
                    uploadEntity.setResponseStatus(1);
                    uploadEntity.setResponseMsg(value);
                }
            } else {
                uploadEntity.setResponseStatus(-1);
            }
            return uploadEntity;
        }
    }
    /**
     * fetchAsset uses the "member_index" path and is distinguished by op.
     */
    @PHP(domain = PhpDomain.DaiFa)//资产
    @POST(path = "member_index", resultType = AssetEntity.class)
    DataMiner fetchAsset(@Param(name = "op") String op, DataMiner.DataMinerObserver observer);
    /**
     * The asset result is parsed as a flat string-to-string map.
     */
    class AssetEntity extends BaseDataEntity<HashMap<String,String>> {
    }
}
