/*
 * Plain bean for one consultation entry: the asking member, the question text and time, a reply
 * flag and the reply text. All six are strings behind getters and setters with no logic.
 */
package com.pririvel.textile.shoppingmall.model.counsult;

import com.jalrator.textile.common.model.BaseModel;

/**
 * 商品详情页的咨询实体类
 */
public class MallConsult implements BaseModel {
	private String member_id;
	private String member_name;
	private String mc_content;
	/**
	 * The time is kept as a string, so no parsing or time zone handling happens in this class.
	 */
	private String mc_addtime;
	/**
	 * The reply flag is a string rather than a boolean, so it is stored exactly as given.
	 */
	private String is_reply;
	private String mc_reply;

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getMc_content() {
		return mc_content;
	}

	public void setMc_content(String mc_content) {
		this.mc_content = mc_content;
	}

	public String getMc_addtime() {
		return mc_addtime;
	}

	public void setMc_addtime(String mc_addtime) {
		this.mc_addtime = mc_addtime;
	}

	public String getIs_reply() {
		return is_reply;
	}

	public void setIs_reply(String is_reply) {
		this.is_reply = is_reply;
	}

	public String getMc_reply() {
		return mc_reply;
	}

	public void setMc_reply(String mc_reply) {
		this.mc_reply = mc_reply;
	}
}
