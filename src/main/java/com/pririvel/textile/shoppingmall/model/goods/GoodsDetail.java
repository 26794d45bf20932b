/*
 * Holds one product's detail as public fields, plus small nested holder types for the store, the
 * buy button, the countdown activity, the promotion, extra functions, service tags and recommended
 * goods. writeToParcel and the Parcel constructor carry only some of the fields: ids, links, text
 * fields, the image and attribute lists, the otherinfo and spec_sel arrays, isCollection and
 * goods_num. Both must use the same order. UpdateData merges a freshly loaded detail into an
 * existing one, so callers can keep using the object they already hold.
 */
package com.pririvel.textile.shoppingmall.model.goods;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.model.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;

public class GoodsDetail implements Parcelable, BaseModel {

	/**
	 * These are values to compare with Function.func_name, so each entry in goods_functions can be
	 * told apart.
	 */
	public static final String FUNCTION_NAME_COLLECTION  = "collection";
	public static final String FUNCTION_NAME_COPY        = "copy";
	public static final String FUNCTION_NAME_DOWNLOAD_IMG = "downloadimg";
	public static final String FUNCTION_NAME_SHARE        = "share";

	public String        goods_id;                //商品ID
	public String        goods_commonid;
	public String        order_url;                //订购链接
	public String        kefu_url;                //客服链接
	public int           isCollection    = 0;                //是否收藏 0—未收藏,1—已收藏
	public String        goods_name      = "";                //商品标题
	public String        goods_subname   = "";                //商品副标题
	public String        goods_price     = "";                //商品价格
	public String        goods_marketprice = "";                //市场价
	public String        goods_weight    = "";                //商品重量
	public String        goods_storage   = "";                //商品库存
	public String        have_gift       = "";                //商品赠品
	public String        mobile_body     = "";                //商品移动端详情链接地址
	public String        goods_body      = "";                //商品详情链接地址
	public ArrayList<String> goods_image = null;                //商品图片列表
	public ArrayList<String> goods_oriimage = null;                //商品原始图片列表
	public ArrayList<GoodsSpecModel> goods_specs = null;        //商品规格列表
	public String[] goods_otherinfo = null;                //商品其他信息
	public String[] goods_spec_sel = null;                //选中的商品规格名称列表
	public HashMap<String, String> spec_list =null;                //商品规格映射
	public ArrayList<String> goods_attributes = null;            //属性列表
	public StoreInfo     store_info      = null;                //店铺信息
	/**
	 * goods_num defaults to 1, not 0, and goes through the Parcel as an int.
	 */
	public int goods_num                 = 1;                //商品数量
	public ArrayList<ServiceTag> service_tags = null;        //服务标签
	public GoodsActivity activity_time   = null;                //商品倒计时
	public Promotion activitys         = null;                //提示活动信息
	public VoucherModel voucher;                            //优惠券信息
	public BtnStatus    isHaveBuy        = null;                //购买按钮状态
	public ArrayList<Function> goods_functions = null;        //其他功能， 包括分享， 复制， 下载图片， 收藏
	public ArrayList<RecommendGoods> store_recommend = null;    //相关推荐列表
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(this.goods_id);
		parcel.writeString(this.goods_commonid);
		parcel.writeString(this.order_url);
		parcel.writeString(this.kefu_url);
		parcel.writeInt(this.isCollection);
		parcel.writeString(this.goods_name);
		parcel.writeString(this.goods_subname);
		parcel.writeString(this.goods_price);
		parcel.writeString(this.goods_marketprice);
		parcel.writeString(this.goods_weight);
		parcel.writeString(this.goods_storage);
		parcel.writeString(this.have_gift);
		parcel.writeString(this.mobile_body);
		parcel.writeString(this.goods_body);
		parcel.writeStringList(this.goods_image);
		parcel.writeStringList(this.goods_oriimage);
		parcel.writeStringArray(this.goods_otherinfo);
		parcel.writeStringArray(this.goods_spec_sel);
		parcel.writeStringList(this.goods_attributes);
		parcel.writeInt(this.goods_num);
	}

	/**
	 * Android looks up this static field to rebuild a GoodsDetail from a Parcel; it hands the work
	 * to the protected constructor.
	 */
	public static final Creator<GoodsDetail> CREATOR = new Creator<GoodsDetail>() {
		@Override
		public GoodsDetail createFromParcel(Parcel in) {
			return new GoodsDetail(in);
		}

		@Override
		public GoodsDetail[] newArray(int size) {
			return new GoodsDetail[size];
		}
	};

	/**
	 * Any nonzero value counts as collected: 1 gives true and 0 gives false, and an unexpected 2
	 * would also give true.
	 */
	public boolean isCollection() {
		return isCollection != 0;
	}

	public GoodsDetail() {
	}

	/**
	 * Reads mirror writeToParcel step by step; one read out of order shifts every later field.
	 * Fields that are never written, such as goods_specs, spec_list, store_info, service_tags,
	 * activity_time, activitys, voucher, isHaveBuy, goods_functions and store_recommend, keep
	 * their null initial value after unparcelling.
	 */
	protected GoodsDetail(Parcel in) {
		this.goods_id = in.readString();
		this.goods_commonid = in.readString();
		this.order_url = in.readString();
		this.kefu_url = in.readString();
		this.isCollection = in.readInt();
		this.goods_name = in.readString();
		this.goods_subname = in.readString();
		this.goods_price = in.readString();
		this.goods_marketprice = in.readString();
		this.goods_weight = in.readString();
		this.goods_storage = in.readString();
		this.have_gift = in.readString();
		this.mobile_body = in.readString();
		this.goods_body = in.readString();
		this.goods_image = in.createStringArrayList();
		this.goods_oriimage = in.createStringArrayList();
		this.goods_otherinfo = in.createStringArray();
		this.goods_spec_sel = in.createStringArray();
		this.goods_attributes = in.createStringArrayList();
		this.goods_num = in.readInt();
	}
	/**
	 * Copies the listed fields from resultData into currentdetail and returns currentdetail, so
	 * every holder of the old reference sees the new values. Fields not listed keep their old
	 * values, for example order_url, kefu_url, goods_subname, have_gift, store_info, goods_num and
	 * goods_functions. If currentdetail is null, resultData is returned. If resultData is null,
	 * currentdetail comes back unchanged and may be null.
	 */
	public static GoodsDetail UpdateData(GoodsDetail currentdetail, GoodsDetail resultData) {
		if (currentdetail != null && resultData != null) {
			currentdetail.isCollection = resultData.isCollection;
			currentdetail.goods_id = resultData.goods_id;
			currentdetail.goods_name = resultData.goods_name;
			currentdetail.goods_price = resultData.goods_price;
			currentdetail.goods_marketprice = resultData.goods_marketprice;
			currentdetail.goods_weight = resultData.goods_weight;
			currentdetail.goods_storage = resultData.goods_storage;
			// Lists, arrays and the spec map are shared by reference, not copied, so a later
			// change made through either object shows up in both.
			currentdetail.goods_image = resultData.goods_image;
			currentdetail.goods_oriimage = resultData.goods_oriimage;
			currentdetail.goods_otherinfo = resultData.goods_otherinfo;
			currentdetail.goods_specs = resultData.goods_specs;
			currentdetail.goods_spec_sel = resultData.goods_spec_sel;
			currentdetail.spec_list = resultData.spec_list;
			// The detail links are replaced only when StringUtil.isNotBlank accepts the new value,
			// so a response without them keeps the links loaded before.
			currentdetail.mobile_body = StringUtil.isNotBlank(resultData.mobile_body) ? resultData.mobile_body : currentdetail.mobile_body ;
			currentdetail.goods_body = StringUtil.isNotBlank(resultData.goods_body) ? resultData.goods_body : currentdetail.goods_body ;
		} else {
			if(resultData != null) {
				currentdetail = resultData;
			}
		}
		return currentdetail;
	}
	/**
	 * Each instance is one entry in goods_functions; func_name is the field to compare with the
	 * FUNCTION_NAME_ constants.
	 */
	public static class Function implements BaseModel {
		public String func_name = ""; 				//功能名
		public String func_icon = "";				//功能小图标
		public String func_title = "";				//功能描述
		public String href = "";					//跳转链接
	}

	public static class Promotion implements BaseModel {
		public String title = "";
		public String description = "";
		public String href = "";
	}

	public static class GoodsActivity implements BaseModel {
		public String backgroundimg = "";
		public String activity_titleimg = "";
		public String activity_subtitle = "";
		public String rightimg = "";
		/**
		 * This is an int, so it is 0 when absent, while the string fields default to empty.
		 */
		public int activity_lefttime;
		public String href = "";
	}

	public static class ServiceTag implements BaseModel {
		public String name = "";
		public String icon = "";
		/**
		 * description stays null until set, unlike the empty-string defaults of name and icon.
		 */
		public String[] description = null;
	}

	public static class StoreInfo implements BaseModel {
		public ArrayList<String> othersinfo = null;
		/**
		 * store_avatar has no initializer, so it is null when unset, unlike the other string
		 * fields here.
		 */
		public String store_avatar;
		public String store_id ="";
		public String store_name ="";
		public String store_qq ="";
		public String store_qq_icon ="";
		public String store_phone = "";
		public String store_tel_icon = "";
	}

	public static class BtnStatus implements BaseModel {
		/**
		 * isCanBuy is a plain int flag that defaults to 0; no accessor wraps it, so callers read
		 * the number directly.
		 */
		public int isCanBuy = 0;
		public String buttonname ="";
		public String reason = "";
	}
	/**
	 * Each instance is one entry in store_recommend; every field is a string that defaults to
	 * empty rather than null.
	 */
	public static class RecommendGoods implements BaseModel{

		public String goods_id = "";
		public String goods_name= "";
		public String goods_image_url= "";
		public String subtitle= "";
		public String goods_price= "";
		public String otherinfo= "";
		public String href= "";
	}
}
