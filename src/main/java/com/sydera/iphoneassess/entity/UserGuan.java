/*
 * Plain holder filled once for each row of a follow or fans list. Every field is a String, the
 * follow flag included, so callers compare is_attention with "1" instead of reading a boolean.
 */
package com.sydera.iphoneassess.entity;

/**
 * One row of a follow or fans list: the listed user, and whether the signed-in user follows them.
 */
public class UserGuan {
	private String userid;
	private String nickname;
	private String avatar;
	/**
	 * Kept as text, not a number, so any count in it must be parsed by the caller and may be null.
	 */
	private String collectionGames;
	private String gender;// "boy" / "girl"
	private String is_attention;// "1" 已关注, "0" 未关注
	private String otherUserId;// 所查看列表的用户

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCollectionGames() {
		return collectionGames;
	}

	public void setCollectionGames(String collectionGames) {
		this.collectionGames = collectionGames;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getIs_attention() {
		return is_attention;
	}

	public void setIs_attention(String is_attention) {
		this.is_attention = is_attention;
	}

	public void setOtherUserId(String otherUserId) {
		this.otherUserId = otherUserId;
	}
}
