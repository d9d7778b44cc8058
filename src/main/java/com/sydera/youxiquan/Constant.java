package com.sydera.youxiquan;

import com.sydera.iphoneassess.constant.GlobalURLNEW;

/**
 * The game circle's server URLs (on GlobalURLNEW.HOST), request values and broadcast actions.
 */
public class Constant {

	private static final String HOST = GlobalURLNEW.HOST;

	public static final String VERSION_CODE = "540";
	/** 渠道 */
	public static final String QUDAO = "1200";

	public static final String USER_OTHER_INFO = HOST + "index.php?m=vqsNew&c=user&a=info";
	public static final String ADD_ATTENTION = HOST + "index.php?m=vqsNew&c=user&a=addAttention";
	public static final String CANCEL_ATTENTION = HOST + "index.php?m=vqsNew&c=user&a=cancelAttention";
	public static final String USER_ATTENTION = HOST + "index.php?m=vqsNew&c=user&a=attention";
	public static final String USER_FANS = HOST + "index.php?m=vqsNew&c=user&a=fans";
	public static final String OTHER_SAVE = HOST + "index.php?m=vqsNew&c=user&a=collection";
	public static final String UPLOAD_USER_ICON = HOST + "index.php?m=vqsNew&c=user&a=uploadIcon";
	public static final String UPLOAD_USER_BG = HOST + "index.php?m=vqsNew&c=user&a=uploadBg";
	/** 设备登录 (imie): the server makes the account on first sight */
	public static final String USER_LOGIN = HOST + "index.php?m=vqsNew&c=user&a=login";
	/** 修改资料: userId, crc and one of nickname, gender, sign, mobile */
	public static final String USER_EDIT_INFO = HOST + "index.php?m=vqsNew&c=user&a=edit";
	/** The app id is appended after "id=". */
	public static final String GET_VQSINFO = HOST + "index.php?m=vqsNew&c=game&a=info&";
	public static final String SHARE_INFO_URL = HOST + "index.php?m=vqsNew&c=share&a=reward";
	/** 我的礼包: the gifts the user redeemed (userId, crc). */
	public static final String MY_GIFT = HOST + "index.php?m=vqsNew&c=gift&a=my";
	public static final String MY_MESSAGE = HOST + "index.php?m=vqsNew&c=message&a=my";
	public static final String ADMIN_MESSAGE = HOST + "index.php?m=vqsNew&c=message&a=admin";
	/** 帖子列表: userId, other (1 我的帖子, 2 TA的帖子, 3 我的话题, 4 动态) */
	public static final String USER_POSTS = HOST + "index.php?m=vqsNew&c=circle&a=posts";
	/** 我的回复: userId */
	public static final String USER_REPLIES = HOST + "index.php?m=vqsNew&c=circle&a=replies";
	/** 帖子和它的回复: id */
	public static final String POSTS_DETAIL = HOST + "index.php?m=vqsNew&c=circle&a=detail";
	/** 发帖: userId, crc, content, pic (the picture's PNG bytes in Base64) */
	public static final String PUBLISH_POSTS = HOST + "index.php?m=vqsNew&c=circle&a=publish";

	/** 头像已更换: extra "icon" is the new URL. */
	public static final String USER_ICON_ACTION = "com.sydera.iphoneassess.USER_ICON_ACTION";
	/** 消息已读: extra "msg". */
	public static final String MSG_ACTION = "com.sydera.iphoneassess.MSG_ACTION";
}
