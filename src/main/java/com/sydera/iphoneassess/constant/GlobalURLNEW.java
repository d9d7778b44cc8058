/*
 * Constant URLs for every server call the app makes. Each one is an index.php query with fixed m,
 * c and a parameters. The strings are built once, when the class loads, so changing the vqs.server
 * property after that has no effect on them.
 */
package com.sydera.iphoneassess.constant;

/**
 * The server's URLs. All stand on HOST, which the system property "vqs.server" sets (a base URL
 * ending in "/"). A URL that ends in "=" or "&" has its value appended by the caller.
 */
public class GlobalURLNEW {

	/**
	 * Read with System.getProperty, so the built-in default host is used when the property is
	 * absent. Every constant below is this value followed directly by "index.php", so the value
	 * must end in "/".
	 */
	public static final String HOST = System.getProperty("vqs.server", "http://www.appstore.example/");

	/** 开屏广告 */
	public static final String OPEN_AD = HOST + "index.php?m=advert&c=advert&a=openAd";
	/** 开屏广告的配置 (app_id, ad_id) */
	public static final String AD_CONFIG = HOST + "index.php?m=advert&c=advert&a=getAdsNew";
	/** 已装游戏的匹配与推送 */
	public static final String MATCH_GAME = HOST + "index.php?m=vqsNew&c=game&a=matchgame";
	/**
	 * These home-page lists end without a trailing parameter, so any extra value has to be added
	 * as "&key=value".
	 */
	public static final String TUI_DOWN_ALL = HOST + "index.php?m=vqsNew&c=game&a=tuiDownAll";
	public static final String HOME_BIANTAI = HOST + "index.php?m=vqsNew&c=game&a=biantai";
	public static final String HOME_RESOU = HOST + "index.php?m=vqsNew&c=search&a=hot";
	public static final String HOME_POJIE = HOST + "index.php?m=vqsNew&c=game&a=pojie";
	/** 搜索，参数 keyword、page */
	public static final String SEARCH = HOST + "index.php?m=vqsNew&c=search&a=search";
	/**
	 * EntryListFragment appends the output of BaseUtil.getContentData and then "&page=1", so this
	 * URL takes its parameters after the fixed query.
	 */
	public static final String HEJI_LIST = HOST + "index.php?m=vqsNew&c=collection&a=lists";
	public static final String HEJI_CONTENT = HOST + "index.php?m=vqsNew&c=collection&a=content";
	public static final String FENLEI_HEJI_CONTENT = HOST + "index.php?m=vqsNew&c=collection&a=classifyContent";
	public static final String WELFARE = HOST + "index.php?m=vqsNew&c=gift&a=lists";
	/**
	 * Ends in "id=", so adding a gift id of 12 gives "...a=content&id=12". PINGCE_CONTENT and the
	 * CONTENT_* URLs work the same way.
	 */
	public static final String GIFT_CONTENT = HOST + "index.php?m=vqsNew&c=gift&a=content&id=";
	public static final String GIFT_CONVERTFULIS = HOST + "index.php?m=vqsNew&c=gift&a=convert";
	public static final String GIFT_CONVERTFULI = HOST + "index.php?m=vqsNew&c=gift&a=convertContact";
	public static final String PING_CE = HOST + "index.php?m=vqsNew&c=news&a=lists";
	public static final String PINGCE_CONTENT = HOST + "index.php?m=vqsNew&c=news&a=content&id=";
	/** 详情页的评论、礼包、资讯、辅助工具: 应用id接在后面 */
	public static final String CONTENT_COMMENT = HOST + "index.php?m=vqsNew&c=game&a=comment&id=";
	public static final String CONTENT_GIFT = HOST + "index.php?m=vqsNew&c=game&a=gift&id=";
	public static final String CONTENT_NEWS = HOST + "index.php?m=vqsNew&c=game&a=news&id=";
	public static final String CONTENT_AUXILIARY = HOST + "index.php?m=vqsNew&c=game&a=auxiliary&id=";
	public static final String KE_FU = HOST + "index.php?m=vqsNew&c=about&a=kefu";
	/** 本应用的最新版本 */
	public static final String VQS_UPDATE = HOST + "index.php?m=vqsNew&c=about&a=update";
}
