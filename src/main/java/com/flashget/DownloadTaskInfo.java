/*
 * Holds one download task's source URLs, save path, sizes, whole percent and state, along with a
 * set of plain string attributes that only have accessors. ORMLite persists the fields marked
 * @DatabaseField; the rest live only in memory, and speed and downThread are also skipped by Java
 * serialization. DownLoadThread reads downUrl and fileSavePath and writes the sizes, progress,
 * speed and downLoadState back into this same object while it runs. Anything that shows the task
 * therefore reads its live values from here.
 */
package com.flashget;

import com.flashget.downThread.DownLoadThread;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * A download task: where the file comes from, where it goes and how far it is. Subclasses name the
 * task (getTitleName) and key it (getDownID).
 */
public abstract class DownloadTaskInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps objects serialized earlier readable after compatible changes
	 * to the class; changing the number makes them unreadable.
	 */
	private static final long serialVersionUID = 1L;

	protected String posid;
	protected String pid;
	/**
	 * The only URL DownLoadThread connects to; the downUrl_* fields below are just held.
	 */
	@DatabaseField
	protected String downUrl;
	protected String newDownUrl;
	protected String downUrl_360;
	protected String downUrl_cucc;
	protected String downUrl_other;
	/**
	 * Full path of the target file. DownLoadThread resumes from this file's current length, so a
	 * file already at this path is continued unless the server answers 200.
	 */
	@DatabaseField
	protected String fileSavePath;
	@DatabaseField
	protected String fileName;
	/**
	 * Bytes already on disk plus the server's Content-Length at connect time. Progress is computed
	 * from it only when it is positive.
	 */
	@DatabaseField
	protected long downTotalSize;
	@DatabaseField
	protected long haveDownSize;
	/**
	 * Whole percent computed as haveDownSize*100/downTotalSize, so 1536 of 4096 bytes gives 37.
	 */
	@DatabaseField
	protected int progress;
	/**
	 * Holds a DownState value; DownState.valueOf turns any unknown number into DOWNLOAD.
	 */
	@DatabaseField
	protected int downLoadState;
	protected int downType;
	protected int amount;
	protected String pojie;
	protected String fuzhu;
	protected String gift;
	protected String remen;
	protected String shoufa;
	protected String islink;
	protected String modelid;
	protected String total;
	protected String starttime;
	protected String kfname;
	protected String kfid;
	protected String Md5Wan;
	protected String detailParam;
	/** The download's speed while it runs, as shown ("120KB/s"). */
	protected transient String speed;
	/**
	 * Transient, so serializing the task never carries the thread along. The wildcard type lets
	 * any task subclass store its thread here.
	 */
	private transient DownLoadThread<?> downThread;

	public abstract String getTitleName();

	/**
	 * The task's key; DownStateUtils looks tasks up in AppDownManager by this id.
	 */
	public abstract int getDownID();

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getDownUrl_360() {
		return downUrl_360;
	}

	public void setDownUrl_360(String downUrl_360) {
		this.downUrl_360 = downUrl_360;
	}

	public String getDownUrl_cucc() {
		return downUrl_cucc;
	}

	public void setDownUrl_cucc(String downUrl_cucc) {
		this.downUrl_cucc = downUrl_cucc;
	}

	public String getDownUrl_other() {
		return downUrl_other;
	}

	public void setDownUrl_other(String downUrl_other) {
		this.downUrl_other = downUrl_other;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public long getDownTotalSize() {
		return downTotalSize;
	}

	public void setDownTotalSize(long downTotalSize) {
		this.downTotalSize = downTotalSize;
	}

	public long getHaveDownSize() {
		return haveDownSize;
	}

	public void setHaveDownSize(long haveDownSize) {
		this.haveDownSize = haveDownSize;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getDownLoadState() {
		return downLoadState;
	}

	public void setDownLoadState(int downLoadState) {
		this.downLoadState = downLoadState;
	}

	public String getPojie() {
		return pojie;
	}

	public void setPojie(String pojie) {
		this.pojie = pojie;
	}

	public String getIslink() {
		return islink;
	}

	public void setIslink(String islink) {
		this.islink = islink;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}

	public void setMd5Wan(String md5Wan) {
		Md5Wan = md5Wan;
	}

	public String getDetailParam() {
		return detailParam;
	}

	public void setDetailParam(String detailParam) {
		this.detailParam = detailParam;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	/** The thread of the task's latest download; null before the first. */
	@SuppressWarnings("unchecked")
	public <T extends DownloadTaskInfo> DownLoadThread<T> getDownThread() {
		// The cast is unchecked, so asking for the wrong subclass fails only when the info is
		// later used as that type.
		return (DownLoadThread<T>) downThread;
	}

	public void setDownThread(DownLoadThread<?> downThread) {
		this.downThread = downThread;
	}
}
