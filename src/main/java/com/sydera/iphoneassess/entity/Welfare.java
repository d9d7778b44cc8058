/*
 * Holds one gift or welfare item from the server as text fields with getters and setters, and can
 * be sent through Java serialization. It has no logic: counts such as amount and remain stay as
 * strings for callers to parse, and any field the server omits stays null.
 */
package com.sydera.iphoneassess.entity;

import java.io.Serializable;

public class Welfare implements Serializable {

	/**
	 * A fixed serialVersionUID keeps data serialized from an older field set readable; a field
	 * absent from that data reads as null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * This is a separate field from goods_id below, so setting one never fills the other.
	 */
	private String goods_log_id; // 礼包id

	private String goods_type;

	private String goods_pic;

	private String exchangeCode;

	private String password;

	/**
	 * Independent of the download URL fields; this holds a link target and is never used to build
	 * a download address.
	 */
	private String murl; // 跳转资讯地址

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getGoods_pic() {
		return goods_pic;
	}

	public void setGoods_pic(String goods_pic) {
		this.goods_pic = goods_pic;
	}

	public String getExchangeCode() {
		return exchangeCode;
	}

	public void setExchangeCode(String exchangeCode) {
		this.exchangeCode = exchangeCode;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMurl() {
		return murl;
	}

	public void setMurl(String murl) {
		this.murl = murl;
	}

	public String getGoods_log_id() {
		return goods_log_id;
	}

	public void setGoods_log_id(String goods_log_id) {
		this.goods_log_id = goods_log_id;
	}

	private String goods_id; // 礼包id

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	private String goods_name; // 名字

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	private String goods_content;

	public String getGoods_content() {
		return goods_content;
	}

	public void setGoods_content(String goods_content) {
		this.goods_content = goods_content;
	}

	private String goods_introduce; // 内容

	public String getGoods_introduce() {
		return goods_introduce;
	}

	public void setGoods_introduce(String goods_introduce) {
		this.goods_introduce = goods_introduce;
	}

	private String goods_picture; // 图片地址

	public String getGoods_picture() {
		return goods_picture;
	}

	public void setGoods_picture(String goods_picture) {
		this.goods_picture = goods_picture;
	}

	/**
	 * Text, unlike the int amount of VqsAppInfo; parse it before doing arithmetic, and expect null
	 * or non-numeric text.
	 */
	private String amount; // 总数量

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	private String end_time; // 时间

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	/**
	 * Text like amount, so comparing remain to amount needs both parsed first.
	 */
	private String remain; // 剩余数量

	public String getRemain() {
		return remain;
	}

	public void setRemain(String remain) {
		this.remain = remain;
	}

	private String game_id; // 游戏id

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	private String game_packageName; // 游戏包名

	public String getGame_packageName() {
		return game_packageName;
	}

	public void setGame_packageName(String game_packageName) {
		this.game_packageName = game_packageName;
	}

	/**
	 * Several alternative download addresses are held side by side, and nothing in this class
	 * chooses between them; the caller picks one and must handle null.
	 */
	private String downUrl; // 默认渠道下载地址

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	private String downUrl_360; // 360渠道下载地址

	public String getDownUrl_360() {
		return downUrl_360;
	}

	public void setDownUrl_360(String downUrl_360) {
		this.downUrl_360 = downUrl_360;
	}

	private String downUrl_cucc;

	public String getDownUrl_cucc() {
		return downUrl_cucc;
	}

	public void setDownUrl_cucc(String downUrl_cucc) {
		this.downUrl_cucc = downUrl_cucc;
	}

	private String downUrl_other;

	public String getDownUrl_other() {
		return downUrl_other;
	}

	public void setDownUrl_other(String downUrl_other) {
		this.downUrl_other = downUrl_other;
	}

	/**
	 * otherDownUrl and downUrl_other are two distinct fields with their own accessors, and writing
	 * one leaves the other unchanged.
	 */
	private String otherDownUrl;

	public String getOtherDownUrl() {
		return otherDownUrl;
	}

	public void setOtherDownUrl(String otherDownUrl) {
		this.otherDownUrl = otherDownUrl;
	}
}
