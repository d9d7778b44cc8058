/*
 * Holds one app or game entry, both as data from the server and as a download task. It extends
 * DownloadTaskInfo, so download state, save path, progress and the download URLs live in inherited
 * fields, while listing, gift, task and display data live here. Only fields marked @DatabaseField
 * become columns of the vqsappinfo table, reached through VqsBaseDaoImpl; every other field exists
 * only in memory and has its default value on a row loaded from the table. To pass between Android
 * components it is written by writeToParcel and rebuilt by the private Parcel constructor through
 * CREATOR, and the two must handle values in exactly the same order. getTitleName and getDownID
 * tell the download layer which name to show and which id to use for the task.
 */
package com.sydera.iphoneassess.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.flashget.DownloadTaskInfo;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.sydera.iphoneassess.db.VqsBaseDaoImpl;

/**
 * Getters and setters do no checking, so any String field may be null and any number 0 whenever
 * neither the server data nor a parcel supplied it.
 */
@DatabaseTable(daoClass = VqsBaseDaoImpl.class, tableName = "vqsappinfo")
public class VqsAppInfo extends DownloadTaskInfo implements Parcelable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Parcelled first but not a column, so an entry reloaded from the table has zixun null.
	 */
	private String zixun;  //是否是咨询
	/**
	 * A column but not written to the parcel, so a copy rebuilt through CREATOR has localIcon null
	 * even when the sender had one.
	 */
	@DatabaseField
	private String localIcon;

	public String getUpdateinfo() {
		return updateinfo;
	}

	public void setUpdateinfo(String updateinfo) {
		this.updateinfo = updateinfo;
	}

	public String getSptype() {
		return sptype;
	}

	public void setSptype(String sptype) {
		this.sptype = sptype;
	}

	/**
	 * Parcelled near the end of the sequence but not persisted.
	 */
	private String updateinfo;

	private String pic_shiping;

	public String getPic_shiping() {
		return pic_shiping;
	}

	public void setPic_shiping(String pic_shiping) {
		this.pic_shiping = pic_shiping;
	}

	public String getYouxishiping() {
		return youxishiping;
	}

	public void setYouxishiping(String youxishiping) {
		this.youxishiping = youxishiping;
	}

	private String youxishiping;	//游戏视频

	private String sptype;

	public String getCommentTotal() {
		return commentTotal;
	}

	public void setCommentTotal(String commentTotal) {
		this.commentTotal = commentTotal;
	}

	private String commentTotal;	//游戏评论数
	private String thwartwise;
	
	public String getThwartwise() {
		return thwartwise;
	}

	public void setThwartwise(String thwartwise) {
		this.thwartwise = thwartwise;
	}
	private String thumb;
	
	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	private String apkid;
	
	public String getApkid() {
		return apkid;
	}

	public void setApkid(String apkid) {
		this.apkid = apkid;
	}

	public String getZixun() {
		return zixun;
	}

	public void setZixun(String zixun) {
		this.zixun = zixun;
	}

	private String app_main_item_title; 

	public String getApp_main_item_title() {
		return app_main_item_title;
	}

	public void setApp_main_item_title(String app_main_item_title) {
		this.app_main_item_title = app_main_item_title;
	}

	public String getInputtime() {
		return inputtime;
	}

	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}

	private String inputtime;
	private String features; // 游戏特色
	
	public String getFeatures() {
		return features;
	}

	public void setFeatures(String features) {
		this.features = features;
	}

	private String author; // 作者

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * The setter assigns this field without "this.", which works only because its parameter
	 * readNum differs in case; renaming the parameter to ReadNum would make the setter a no-op.
	 */
	private String ReadNum; // 阅读数

	public String getReadNum() {
		return ReadNum;
	}

	public void setReadNum(String readNum) {
		ReadNum = readNum;
	}

	private String infoUrl; // 资讯地址

	public String getInfoUrl() {
		return infoUrl;
	}

	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}

	private String gifGif; // 礼包标题
	private String gifNum; // 礼包数量
	private String gifcode; // 礼包码

	public String getGifGif() {
		return gifGif;
	}

	public void setGifGif(String gifGif) {
		this.gifGif = gifGif;
	}

	public String getGifNum() {
		return gifNum;
	}

	public void setGifNum(String gifNum) {
		this.gifNum = gifNum;
	}

	public String getGifcode() {
		return gifcode;
	}

	public void setGifcode(String gifcode) {
		this.gifcode = gifcode;
	}

	private String user_collect;

	public String getUser_collect() {
		return user_collect;
	}

	public void setUser_collect(String user_collect) {
		this.user_collect = user_collect;
	}

	private String gameversion; // 游戏版本

	public String getGameversion() {
		return gameversion;
	}

	public void setGameversion(String gameversion) {
		this.gameversion = gameversion;
	}

	private String changshang_name; // 厂商名称

	public String getChangshang_name() {
		return changshang_name;
	}

	public void setChangshang_name(String changshang_name) {
		this.changshang_name = changshang_name;
	}

	private String huodongContent; // 活动lab

	public String getHuodongContent() {
		return huodongContent;
	}

	public void setHuodongContent(String huodongContent) {
		this.huodongContent = huodongContent;
	}

	private String huodongId;

	public String getHuodongId() {
		return huodongId;
	}

	public void setHuodongId(String huodongId) {
		this.huodongId = huodongId;
	}

	private String puzhuContent; // 破柱lab

	public String getPuzhuContent() {
		return puzhuContent;
	}

	public void setPuzhuContent(String puzhuContent) {
		this.puzhuContent = puzhuContent;
	}

	private String tips; // warm

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	private String dessciption; // description

	public String getDessciption() {
		return dessciption;
	}

	public void setDessciption(String dessciption) {
		this.dessciption = dessciption;
	}

	/**
	 * Neither parcelled nor persisted, so murl is lost both across a Parcel and through the
	 * database.
	 */
	private String murl; // 游戏模块列表 推荐

	/**
	 * 1 type: 1游戏 2app 3专题跳转
	 */
	private int type;

	/**
	 * type is neither parcelled nor stored, so after either trip it reads 0, which is none of the
	 * values listed in its comment.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String catid;

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	private String url; // 跳转详情的地址

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private String data_module;

	public String getData_module() {
		return data_module;
	}

	public void setData_module(String data_module) {
		this.data_module = data_module;
	}

	private String data_module_cn;

	public String getData_module_cn() {
		return data_module_cn;
	}

	public void setData_module_cn(String data_module_cn) {
		this.data_module_cn = data_module_cn;
	}

	private String data_title;

	public String getData_title() {
		return data_title;
	}

	public void setData_title(String data_title) {
		this.data_title = data_title;
	}

	private String data_thumb;

	public String getData_thumb() {
		return data_thumb;
	}

	public void setData_thumb(String data_thumb) {
		this.data_thumb = data_thumb;
	}

	private String isTop;

	public String getIsTop() {
		return isTop;
	}

	public void setIsTop(String isTop) {
		this.isTop = isTop;
	}

	private String updatetime;

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	private String is_pay;

	public String getIs_pay() {
		return is_pay;
	}

	public void setIs_pay(String is_pay) {
		this.is_pay = is_pay;
	}

	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	private String taskInstallInfo; // 激活任务信息

	public String getTaskInstallInfo() {
		return taskInstallInfo;
	}

	public void setTaskInstallInfo(String taskInstallInfo) {
		this.taskInstallInfo = taskInstallInfo;
	}

	private String taskInstallUseInfo; // 激活任务信息

	public String getTaskInstallUseInfo() {
		return taskInstallUseInfo;
	}

	public void setTaskInstallUseInfo(String taskInstallUseInfo) {
		this.taskInstallUseInfo = taskInstallUseInfo;
	}

	/**
	 * Not parcelled, so a copy rebuilt from a Parcel always reports false here and drops the task
	 * label.
	 */
	private boolean isTaskApp; // 是否是任务游戏 true 是任务游戏使用下面字段,false 去掉任务标签

	public boolean isTaskApp() {
		return isTaskApp;
	}

	public void setTaskApp(boolean isTaskApp) {
		this.isTaskApp = isTaskApp;
	}

	private String taskState; // 游戏安装 玩游戏 时长

	public String getTaskState() {
		return taskState;
	}

	public void setTaskState(String taskState) {
		this.taskState = taskState;
	}

	/**
	 * One of the few fields kept in both places: it is a column and is also parcelled, as a String
	 * after itemType.
	 */
	@DatabaseField
	private String signature;
	
	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	private String searchCount;

	public String getSearchCount() {
		return searchCount;
	}

	public void setSearchCount(String searchCount) {
		this.searchCount = searchCount;
	}

	private String contentTag;

	public String getContentTag() {
		return contentTag;
	}

	public void setContentTag(String contentTag) {
		this.contentTag = contentTag;
	}

	private boolean isShowUpdateContent; // 是否是表现更新日志

	public boolean isShowUpdateContent() {
		return isShowUpdateContent;
	}

	public void setShowUpdateContent(boolean isShowUpdateContent) {
		this.isShowUpdateContent = isShowUpdateContent;
	}

	/**
	 * Stored and parcelled as an int, so any flag value must fit in an int rather than a boolean.
	 */
	@DatabaseField
	private int isforce; //是否强制更新

	public int getIsforce() {
		return isforce;
	}

	public void setIsforce(int isforce) {
		this.isforce = isforce;
	}

	@DatabaseField
	private String lantern; //灯笼

	public String getLantern() {
		return lantern;
	}

	public void setLantern(String lantern) {
		this.lantern = lantern;
	}

	@DatabaseField
	private String tag; //标签

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	@DatabaseField
	private int itemType;

	public int getItemType() {
		return itemType;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	private String giftName;

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	private String startDate;

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	private String endDate;

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	private int giftID;

	public int getGiftID() {
		return giftID;
	}

	public void setGiftID(int giftID) {
		this.giftID = giftID;
	}

	private String giftUrl;

	public String getGiftUrl() {
		return giftUrl;
	}

	public void setGiftUrl(String giftUrl) {
		this.giftUrl = giftUrl;
	}

	/**
	 * amount is not declared in this class; it is inherited, and it is parcelled with
	 * readInt/writeInt between giftUrl and amountType.
	 */
	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	private int amountType;

	public int getAmountType() {
		return amountType;
	}

	public void setAmountType(int amountType) {
		this.amountType = amountType;
	}

	private int up; // 赞

	public int getUp() {
		return up;
	}

	public void setUp(int up) {
		this.up = up;
	}

	private int down; // 踩

	public int getDown() {
		return down;
	}

	public void setDown(int down) {
		this.down = down;
	}

	/**
	 * gifts and star are columns but are not parcelled, so rebuilt copies read 0 and 0.0f.
	 */
	@DatabaseField
	private int gifts; // 点赞礼包

	public int getGifts() {
		return gifts;
	}

	public void setGifts(int gifts) {
		this.gifts = gifts;
	}

	@DatabaseField
	private float star;

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

	/**
	 * 判断客户端json表示的类型 <br>
	 * 1:游戏推荐和排行 <br>
	 * 2:分类排行游戏 <br>
	 * 3:分类排行游戏 <br>
	 * 4:游戏详情
	 * */
	@DatabaseField
	private int jsontype;

	public int getJsontype() {
		return jsontype;
	}

	public void setJsontype(int jsontype) {
		this.jsontype = jsontype;
	}

	@DatabaseField
	private String newVersion;

	public String getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(String str) {
		this.newVersion = str;
	}

	/**
	 * appID doubles as the download id through getDownID, so two entries with the same appID share
	 * a download id even when their database ids differ.
	 */
	@DatabaseField
	private int appID; // 应用id
	
	public int getAppID() {
		return appID;
	}

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public String getMurl() {
		return murl;
	}

	public void setMurl(String murl) {
		this.murl = murl;
	}

	/**
	 * ORMLite builds rows through this no-argument constructor, so it must stay; it sets nothing,
	 * leaving every field at null, 0 or false.
	 */
	public VqsAppInfo() {
   
	}
	
	/**
	 * 应用分类名称
	 */
	@DatabaseField
	private String classifyName;

	public String getClassifyName() {
		return classifyName;
	}

	/**
	 * Stored as a column and parcelled as an int right after packName.
	 */
	@DatabaseField
	private int classifyID;
	/**
	 * 返回应用分类ID
	 * @return
	 */
	public int getClassifyID() {
		return classifyID;
	}

	/**
	 * 设置应用分类ID
	 * @param classifyID 应用分类ID
	 */
	public void setClassifyID(int classifyID) {
		this.classifyID = classifyID;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	/**
	 * 应用介绍
	 */
	@DatabaseField
	private String intro;

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	/**
	 * 免流版提示
	 */
	@DatabaseField
	private String briefContent;

	public String getBriefContent() {
		return briefContent;
	}

	public void setBriefContent(String briefContent) {
		this.briefContent = briefContent;
	}

	/**
	 * 更新日志
	 */
	@DatabaseField
	private String content;
	
	public String getContent(){
		return content;
	}
	
	public void setContent(String content) {
		this.content=content;
	}

	/**
	 * 应用名称
	 */
	@DatabaseField
	private String title;
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title=title;
	}

	/**
	 * Andorid包名
	 */
	@DatabaseField
	private String packName;

	public void setPackName(String packName) {
		this.packName=packName;
	}
	
	/**
	 * 调用启动应用
	 * @return Android 包名
	 */
	public String getPackName() {
		return packName;
	}

	/**
	 * 应用数据库ID
	 */
	@DatabaseField(generatedId = true)
	private int id;
	
	/**
	 * 返回应用数据库ID
	 * @return
	 */
	public int getID(){
		// The generated id is 0 until ORMLite assigns it when the row is created, though a
		// parcelled copy carries over whatever id the sender had; getId below reads the same
		// field.
		return id;
	}
	
	/**
	 * 设置应用数据库ID
	 * @param ID
	 */
	public void setID(int ID){
		this.id=ID;
	}

	/**
	 * 返回应用ICON图片URL地址
	 */
	@DatabaseField
	private String icon;
	public String getIcon(){
		return icon;
	}
	public void setIcon(String icon) {
		this.icon=icon;
	}
	
	/**
	 * 图片地址
	 */
	@DatabaseField
	private String img;
	
	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img=img;
	}
	
	/**
	 * 应用版本号
	 */
	@DatabaseField
	private String version;
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version=version;
	}
	
	/**
	 * 返回显示文件大小
	 */
	@DatabaseField
	private String showFileSize;
	
	public String getShowFileSize() {
		return showFileSize;
	}

	public void setShowFileSize(String showFileSize) {
		this.showFileSize=showFileSize;
	}

	/**
	 * 文件大小，单位KB
	 */
	@DatabaseField
	private int downSize;

	/**
	 * Held as an int in KB; showFileSize is kept separately as text for display and is not
	 * computed from this value.
	 */
	public int getDownSize() {
		return downSize;
	}

	public void setDownSize(int downSize) {
		this.downSize=downSize;
	}
	
	/**
	 * Same field as getID/setID; both pairs read and write the one generated id column.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Returns the same CREATOR instance that Android uses.
	 */
	public static Creator<VqsAppInfo> getCreator() {
		return CREATOR;
	}

	/**
	 * Android finds this public static field by the name CREATOR when unparcelling, so it must
	 * keep that name and type.
	 */
	public static final Creator<VqsAppInfo> CREATOR = new Creator<VqsAppInfo>()
	{
		@Override
		public VqsAppInfo createFromParcel(Parcel source)
		{
			// Delegates to the private constructor, which is the only place that reads the parcel
			// layout.
			return new VqsAppInfo(source);
		}

		@Override
		public VqsAppInfo[] newArray(int size)
		{
			// Returns an array of nulls of the requested length; Android fills it when
			// unparcelling typed arrays.
			return new VqsAppInfo[size];
		}
	};
	
	/**
	 * Reads values in exactly the order writeToParcel writes them, with matching types. If, say, a
	 * String were written before id but not read here, readInt at id would consume that String's
	 * bytes and every later field would be misread. Fields not read here keep their defaults.
	 */
	private VqsAppInfo(Parcel in)
	{
		zixun=in.readString();
		// posid, pid, downUrl and the other names not declared in this class are inherited
		// download fields and are restored alongside this class's own.
		posid=in.readString();
		pid=in.readString();
		commentTotal=in.readString();
		id=in.readInt();
		icon=in.readString();
		title=in.readString();
		downUrl=in.readString();
		img=in.readString();
		version=in.readString();
		showFileSize=in.readString();
		downSize=in.readInt();
		briefContent=in.readString();
		content=in.readString();
		intro=in.readString();
		packName=in.readString();
		classifyID=in.readInt();
		classifyName=in.readString();
		fileSavePath=in.readString();
		// downTotalSize and haveDownSize are read as longs and progress as an int; changing
		// readLong to readInt or the reverse here without matching the writer shifts everything
		// after it.
		downTotalSize=in.readLong();
		progress=in.readInt();
		haveDownSize=in.readLong();
		downLoadState=in.readInt();
		fileName=in.readString();
		appID=in.readInt();
		giftID=in.readInt();
		giftUrl=in.readString();
		amount=in.readInt();
		amountType=in.readInt();
		startDate=in.readString();
		endDate=in.readString();
		giftName=in.readString();
		itemType=in.readInt();
		signature=in.readString();
		isforce=in.readInt();
		downType=in.readInt();
		updatetime=in.readString();
		newDownUrl=in.readString();
		downUrl_360=in.readString();
        downUrl_cucc=in.readString();
        downUrl_other=in.readString();
        changshang_name=in.readString();
        features=in.readString();
        tips=in.readString();
        gameversion=in.readString();
        user_collect=in.readString();
        pojie=in.readString();
        fuzhu=in.readString();
        gift=in.readString();
        remen=in.readString();
        shoufa=in.readString();
        islink=in.readString();
        modelid=in.readString();
        total=in.readString();
        starttime=in.readString();
        kfname=in.readString();
        kfid=in.readString();
        apkid=in.readString();
        pic_shiping=in.readString();
        youxishiping=in.readString();
        sptype=in.readString();
        updateinfo=in.readString();

        // Md5Wan and detailParam close the sequence, matching the last two writes.
        Md5Wan = in.readString();
		detailParam=in.readString();
	}
	
	@Override
	public int describeContents()
	{
		// 0 because the parcel holds only strings and numbers, with no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Each field written here must be read at the same position and with the same type by the
		// Parcel constructor. New fields are easiest to add at the end of both methods.
		dest.writeString(zixun);
		dest.writeString(posid);
		dest.writeString(pid);
		dest.writeString(commentTotal);
		dest.writeInt(id);
		dest.writeString(icon);
		dest.writeString(title);
		dest.writeString(downUrl);
		dest.writeString(img);
		dest.writeString(version);
		dest.writeString(showFileSize);
		dest.writeInt(downSize);
		dest.writeString(briefContent);
		dest.writeString(content);
		dest.writeString(intro);
		dest.writeString(packName);
		dest.writeInt(classifyID);
		dest.writeString(classifyName);
		dest.writeString(fileSavePath);
		// Written as long, long and int in this order to match the reads of downTotalSize,
		// progress and haveDownSize.
		dest.writeLong(downTotalSize);
		dest.writeInt(progress);
		dest.writeLong(haveDownSize);
		dest.writeInt(downLoadState);
		dest.writeString(fileName);
		dest.writeInt(appID);
		dest.writeInt(giftID);
		dest.writeString(giftUrl);
		dest.writeInt(amount);
		dest.writeInt(amountType);
		dest.writeString(startDate);
		dest.writeString(endDate);
		dest.writeString(giftName);
		dest.writeInt(itemType);
		dest.writeString(signature);
		dest.writeInt(isforce);
		dest.writeInt(downType);
		dest.writeString(updatetime);
		dest.writeString(newDownUrl);
		dest.writeString(downUrl_360);
		dest.writeString(downUrl_cucc);
		dest.writeString(downUrl_other);
		dest.writeString(changshang_name);
		dest.writeString(features);
		dest.writeString(tips);
		dest.writeString(gameversion);
		dest.writeString(user_collect);
		dest.writeString(pojie);
		dest.writeString(fuzhu);
		dest.writeString(gift);
		dest.writeString(remen);
		dest.writeString(shoufa);
		dest.writeString(islink);
		dest.writeString(modelid);
		dest.writeString(total);
		dest.writeString(starttime);
		dest.writeString(kfname);
		dest.writeString(kfid);
		dest.writeString(apkid);
		dest.writeString(pic_shiping);
		dest.writeString(youxishiping);
		dest.writeString(sptype);
		dest.writeString(updateinfo);
		// Md5Wan and detailParam are written last, so they are read last.
		dest.writeString(Md5Wan);
		dest.writeString(detailParam);
	}

	@Override
	public String getTitleName()
	{
		// The download layer shows the app title as the task name; it is null when no title was
		// set.
		return title;
	}

	@Override
	public int getDownID()
	{
		// Uses the server-side appID, not the generated database id, so a download keeps the same
		// id before and after the entry is stored.
		return appID;
	}
	
	public void setLocalIcon(String localIcon) {
		this.localIcon = localIcon;
	}
	
	public String getLocalIcon() {
		return localIcon;
	}

}
