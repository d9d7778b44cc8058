/*
 * Mutable holder for the signed-in user's profile. Every field is a String, counts and balances
 * included, so they need parsing before any arithmetic and may be null or empty. EntryListFragment
 * reads getUserId from VqsApplication.userInfo and passes it on when it opens the game-collection
 * page.
 */
package com.sydera.iphoneassess.entity;

/**
 * The signed-in user's profile, as the profile page and VqsApplication.userInfo hold it.
 */
public class UserInfoEntity {

	/**
	 * The value EntryListFragment puts into the game-collection Bundle as "userId".
	 */
	private String userId;
	private String userNickName;
	/**
	 * userCoin and userIntegration are text as well, so they have to be converted before any
	 * comparison or sum.
	 */
	private String userCoin;
	private String userIntegration;
	private String userPhone;
	private String userImage;
	private String userBackground;
	private String userGender;
	private String userSign;
	private String userHonor;
	/**
	 * attentionCount, fanCount and collectionGame are String counts, and only attentionCount can
	 * be read back here.
	 */
	private String attentionCount;
	private String fanCount;
	private String collectionGame;
	private String unReadMsg;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public String getUserCoin() {
		return userCoin;
	}

	public void setUserCoin(String userCoin) {
		this.userCoin = userCoin;
	}

	public String getUserIntegration() {
		return userIntegration;
	}

	public void setUserIntegration(String userIntegration) {
		this.userIntegration = userIntegration;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public String getUserBackground() {
		return userBackground;
	}

	public void setUserBackground(String userBackground) {
		this.userBackground = userBackground;
	}

	public String getUserGender() {
		return userGender;
	}

	public void setUserGender(String userGender) {
		this.userGender = userGender;
	}

	public String getUserSign() {
		return userSign;
	}

	public void setUserSign(String userSign) {
		this.userSign = userSign;
	}

	public String getUserHonor() {
		return userHonor;
	}

	public void setUserHonor(String userHonor) {
		this.userHonor = userHonor;
	}

	public String getAttentionCount() {
		return attentionCount;
	}

	public void setAttentionCount(String attentionCount) {
		this.attentionCount = attentionCount;
	}

	public void setFanCount(String fanCount) {
		this.fanCount = fanCount;
	}

	public void setCollectionGame(String collectionGame) {
		this.collectionGame = collectionGame;
	}

	public String getUnReadMsg() {
		return unReadMsg;
	}

	public void setUnReadMsg(String unReadMsg) {
		this.unReadMsg = unReadMsg;
	}
}
