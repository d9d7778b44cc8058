/*
 * Scans device storage for reclaimable space in four groups and reports each group to the Handler:
 * per-app, system and image caches; log files; leftover data and obb folders of packages not
 * installed; and apk archives. The constructor queues one worker that starts the four scans. Each
 * scan then runs on its own thread, so the four run side by side. The recursive walks fan out over
 * fixed pools of ten threads, one pool per kind of walk. Each found item is streamed as message -1
 * (its path) and -2 (its size). A finished group goes out as code 1 to 4 with its list and a byte
 * total, and stopScan ends every walk at its next check.
 */
package com.sydera.iphoneassess.manage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import com.sydera.iphoneassess.R;
import com.sydera.iphoneassess.constant.GlobalFilePath;
import com.sydera.iphoneassess.db.DBUtils;
import com.sydera.iphoneassess.entity.CacheEntity;
import com.sydera.iphoneassess.entity.InstalledAppInfo;
import com.sydera.iphoneassess.entity.MobilePhoneClearItemEntity;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.utils.BitmapChange;
import com.sydera.iphoneassess.utils.FileUtils;
import com.sydera.iphoneassess.utils.HandlerUtils;
import com.sydera.iphoneassess.utils.LogUtils;
import com.sydera.iphoneassess.utils.OtherUtils;
import com.sydera.iphoneassess.utils.SDCardUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MobilePhoneManager {
	/**
	 * Static, so every instance shares this unbounded cached pool for its top-level scan workers.
	 */
	public static ExecutorService sExecutorService = Executors.newCachedThreadPool();
	private Handler handler;
	private Context context;
	/**
	 * Starts true. Nothing in this class sets it back after stopScan, so a stopped instance stays
	 * stopped.
	 */
	private volatile boolean isScanRun = true;
	/**
	 * Each of these four pools serves one recursive walker. Each is shut down once its scan
	 * drains, so any later task sent to it is rejected.
	 */
	private ThreadPoolExecutor executorService_getSystemAllCache = (ThreadPoolExecutor)Executors.newFixedThreadPool(10);
	private ThreadPoolExecutor executorService_getSystemAllLog = (ThreadPoolExecutor)Executors.newFixedThreadPool(10);
	private ThreadPoolExecutor executorService_findAllApkFile = (ThreadPoolExecutor)Executors.newFixedThreadPool(10);
	private ThreadPoolExecutor executorService_findPathAllFiles = (ThreadPoolExecutor)Executors.newFixedThreadPool(10);
	/**
	 * Paths the pattern walks skip, compared as exact strings against each child's absolute path,
	 * so the app-specific Android folders of both storages are never searched for cache or log
	 * names.
	 */
	private List<String> filterFilePathList;
	private File outSDPath;
	
	public MobilePhoneManager(Handler handler,final Context context,List<MobilePhoneClearItemEntity> phoneClearList){
		this.handler = handler;
		this.context = context;
		
		filterFilePathList = new ArrayList<String>();
		filterFilePathList.add(GlobalFilePath.SD_CARD_PATH + GlobalFilePath.SD_ANDROID_PATH);
		outSDPath = SDCardUtils.getOutsideStoragePath();
		if(outSDPath != null){
			filterFilePathList.add(outSDPath.getAbsolutePath() + GlobalFilePath.SD_ANDROID_PATH);
		}
		
		// The Thread object is only a Runnable for the pool and is never started itself. Each init
		// call queues its own worker and returns, so the four scans overlap.
		Thread thread = new Thread(){
			@Override
			public void run() {
				initCacheLitter();
				initSystemLogFilePath();
				initRemnantsAppData();
				initSurplusApkInstall();
			}
		};
		sExecutorService.execute(thread);
		
	}
	
	/**
	 * isScanRun is volatile, so the workers see a stop at their next check and leave the walk.
	 */
	public boolean  isRunStop(){
		// Locks on the class object, which is shared by every instance, around a plain read of the
		// volatile flag.
		synchronized (MobilePhoneManager.class) {
			return !isScanRun;
		}
	}
	
	public void stopScan(){
		isScanRun = false;
	}
	
	/**
	 * The per-app pass fills cacheList first. getSystemCacheFilePath is then given the same list,
	 * so its system entries are added after the app entries already exist.
	 */
	public void initCacheLitter(){
		Thread thread = new Thread(){
			@Override
			public void run() {
				try {
					List<CacheEntity> cacheList = new ArrayList<CacheEntity>();
					scanAppData(cacheList);
					getSystemCacheFilePath(cacheList);
					
				} catch (Exception e) {
					LogUtils.showErrorMessage(e);
				}
			}
		};
		sExecutorService.execute(thread);
	}
			
	private void scanAppData(List<CacheEntity> cacheList){
		// Installed apps come from the local database, not from PackageManager.
		List<InstalledAppInfo> installAppList = DBUtils.findAllList(InstalledAppInfo.class);
		if(!OtherUtils.isEmpty(installAppList)){
			InstalledAppInfo installApp = null;
			String path = null;
			String outSDPathStr = null;
			for (int i = 0, size = installAppList.size(); i < size; i++){
				if(isRunStop()){
					break;
				}
				try {
					installApp = installAppList.get(i);
					// Any package whose name contains "com.tencent" is left out of the cache scan.
					if(!installApp.getPackageName().contains("com.tencent")){
						path = GlobalFilePath.DATA_PATH + installApp.getPackageName() + "/cache";
						outSDPathStr = null;
						if(outSDPath != null){
							// The app's cache folder on the outer storage: ROOT/Android/data/PACKAGE/cache.
							outSDPathStr = outSDPath.getAbsolutePath() + GlobalFilePath.DATA_PATH_NAME + "/" + installApp.getPackageName() + "/cache";
						}
						// The outer path is null when no outer storage was found at construction,
						// and then only the internal folder is measured.
						getAppInfoCache(cacheList,installApp.getAppIcon(),installApp.getAppName(), path, outSDPathStr);
					}
				} catch (Exception e) {
					LogUtils.showErrorMessage(e);
				}
			}
		}
	}
	
	/**
	 * Adds an entry only when the two folders together hold bytes. For example, 300 KB inside plus
	 * 200 KB outside gives one entry of 500 KB, listing every non-empty file under both folders.
	 * The entry is marked for clearing.
	 */
	private void getAppInfoCache(List<CacheEntity> appCacheList,String appIcon,String appName,String path,String outPath) throws Exception{
		long cacheSize = FileUtils.getFileOrDirSize(path);
		if(outPath != null){
			cacheSize = cacheSize + FileUtils.getFileOrDirSize(outPath);
		}
		
		if(cacheSize > 0){
			CacheEntity cacheEntity = new CacheEntity();
			cacheEntity.setTitleName(appName);
			
			// The stored icon string is turned back into a Drawable. If that yields nothing, the
			// bundled default app icon is used.
			Drawable appDrawable = BitmapChange.byteToDrawable(appIcon);
			if(OtherUtils.isEmpty(appDrawable)){
				appDrawable = BitmapChange.getDrawableById(context, R.drawable.def_app_item_icon);
			}
			cacheEntity.setIcon(appDrawable);
			cacheEntity.setCacheSize(cacheSize);
			cacheEntity.setClear(true);
			
			List<String> filePathList = new ArrayList<String>();
			findPathAllFiles(filePathList, path, handler);
			findPathAllFiles(filePathList, outPath, handler);
			
			cacheEntity.setFilePaths(filePathList);
			appCacheList.add(cacheEntity);
			
		}
	}

	/**
	 * Runs on its own worker and adds to the list filled by scanAppData. It then sends code 1 with
	 * the whole list and the sum of every entry, app caches included.
	 */
	public void getSystemCacheFilePath(final List<CacheEntity> cacheList){
		Thread thread = new Thread(){
			@Override
			public void run() {
				List<String> cacheFilePaths = Collections.synchronizedList(new ArrayList<String>()); // filled by the pool's workers too
				ArrayList<String> imageCacheFilePaths = new ArrayList<String>();
				
				try { 
					
					// Walks the internal card on the cache pool. Any entry whose lowercased name
					// contains "cache" or "tmp" is taken whole, and a directory like that is not
					// searched further.
					getSystemAllCache_thread(cacheFilePaths, GlobalFilePath.SD_CARD_PATH, "cache|tmp", handler, filterFilePathList);
					
					// Every non-empty file under the image cache folder is gathered synchronously
					// on this worker.
					findPathAllFiles(imageCacheFilePaths, GlobalFilePath.SD_CARD_PATH + GlobalFilePath.IMAGE_CACHE_PATH_NAME, handler);

					if(outSDPath != null && outSDPath.exists()){
						// The outer card is walked synchronously, so the pool drain below only has
						// to cover the internal walk.
						getSystemAllLogOrCache(cacheFilePaths, outSDPath.getAbsolutePath(), "cache|tmp", handler, filterFilePathList);
						findPathAllFiles(imageCacheFilePaths, outSDPath.getAbsolutePath() + GlobalFilePath.IMAGE_CACHE_PATH_NAME, handler);
					}
					// These fixed temp and ANR folders are taken file by file, with no name test.
					findPathAllFiles(cacheFilePaths, GlobalFilePath.SYSTEM_TMP_PATH, handler);
					findPathAllFiles(cacheFilePaths, GlobalFilePath.SYSTEM_ANR_CACHE, handler);
					findPathAllFiles(cacheFilePaths, GlobalFilePath.SD_TMP_PATH, handler);
										
					// Each pooled task queues its children before it finishes, so the task and
					// completed counts meet only after the whole tree is walked. The loop checks
					// once per second.
					while (true) {
						if(executorService_getSystemAllCache.getTaskCount() == executorService_getSystemAllCache.getCompletedTaskCount()){
							break;
						}
						Thread.sleep(1000);
					}
					executorService_getSystemAllCache.shutdown();
					executorService_getSystemAllCache.awaitTermination(60, TimeUnit.SECONDS);
					
					long cacheSize = 0;
					if(cacheFilePaths.size() > 0){
						// The total is measured again from the collected paths, not summed from
						// the sizes streamed during the walk.
						cacheSize = FileUtils.getListFileSize(cacheFilePaths);
						// Index 0 puts system cache first, ahead of the per-app entries
						// scanAppData already added to the shared list.
						cacheList.add(0,new CacheEntity("系统缓存", context.getResources().getDrawable(R.drawable.phone_clear_file_path_icon), true, cacheSize, cacheFilePaths));
					}
					
					if(imageCacheFilePaths.size() > 0){
						// cacheSize is reused for the image total. The system figure is already
						// stored in its entry.
						cacheSize = FileUtils.getListFileSize(imageCacheFilePaths);
						// 放在系统缓存之后；列表可能还是空的
						cacheList.add(Math.min(1, cacheList.size()),new CacheEntity("图片缓存", context.getResources().getDrawable(R.drawable.phone_clear_image_cache_icon), true, cacheSize, imageCacheFilePaths));
					}
					HandlerUtils.sendObjes(handler, 1, cacheList,getCacheListSize(cacheList));
				} catch (Exception e) {
					LogUtils.showErrorMessage(e);
					// On failure the partial list, possibly holding only app entries, is still
					// sent so the receiver gets a result.
					HandlerUtils.sendObjes(handler, 1, cacheList,getCacheListSize(cacheList));
				}
				// This Thread has no target Runnable, so super.run() does nothing.
				super.run();
			}
		};
		sExecutorService.execute(thread);
	}
	
	public void initSystemLogFilePath(){
		Thread thread = new Thread(){
			@Override
			public void run() {
				List<CacheEntity> cacheList = null;
				try {
					cacheList = new ArrayList<CacheEntity>();
					List<String> cacheFilePaths = Collections.synchronizedList(new ArrayList<String>()); // filled by the pool's workers
					
					// Lowercased names equal to "log" or "logs", or ending in ".log", match. So
					// "Logs" and "app.log" match, and "catalog" does not. A matching directory is
					// taken whole.
					getSystemAllLog_thread(cacheFilePaths, GlobalFilePath.SD_CARD_PATH, "^logs?$|\\.log$", handler, filterFilePathList);
					if(outSDPath != null && outSDPath.exists()){
						getSystemAllLog_thread(cacheFilePaths, outSDPath.getAbsolutePath(),"^logs?$|\\.log$", handler, filterFilePathList);
					}
					// The pattern walk must drain before the fixed log folders are queued, because
					// each pool is drained and shut down in turn.
					while (true) {
						if(executorService_getSystemAllLog.getTaskCount() == executorService_getSystemAllLog.getCompletedTaskCount()){
							break;
						}
						Thread.sleep(1000);
					}
					executorService_getSystemAllLog.shutdown();
					executorService_getSystemAllLog.awaitTermination(60, TimeUnit.SECONDS);
					
					// These three folders are listed file by file on the separate file-walk pool.
					findPathAllFiles_thread(cacheFilePaths, GlobalFilePath.SYSTEM_LOG_PATH, handler);
					findPathAllFiles_thread(cacheFilePaths, GlobalFilePath.SYSTEM_DEV_LOG, handler);
					findPathAllFiles_thread(cacheFilePaths, GlobalFilePath.SD_LOG_PATH, handler);
					
					while (true) {
						if(executorService_findPathAllFiles.getTaskCount() == executorService_findPathAllFiles.getCompletedTaskCount()){
							break;
						}
						Thread.sleep(1000);
					}
					executorService_findPathAllFiles.shutdown();
					executorService_findPathAllFiles.awaitTermination(60, TimeUnit.SECONDS);
					
					if(cacheFilePaths.size() > 0){
						// Each path becomes its own entry, named after the file or folder. Paths
						// that have vanished since the walk are skipped.
						for (int i = 0,lenght = cacheFilePaths.size(); i < lenght; i++) {
							File file = new File(cacheFilePaths.get(i));
							if(file != null && file.exists()){
								CacheEntity cacheEntity = new CacheEntity(file.getName(), context.getResources().getDrawable(R.drawable.clean_icon_log_file), true, FileUtils.getFileOrDirSize(file.getAbsolutePath()), null);
								cacheEntity.addFilePath(file.getAbsolutePath());
								cacheList.add(cacheEntity);
							}
						}
					}
				} catch (Exception e) {
					LogUtils.showErrorMessage(e);
				}finally{
					// Always runs, so code 2 is sent even after an error. A null list counts as
					// zero bytes.
					HandlerUtils.sendObjes(handler, 2, cacheList,getCacheListSize(cacheList));
				}
			}
		};
		sExecutorService.execute(thread);
	}
	
	public void initSurplusApkInstall(){
		Thread thread = new Thread(){
			@Override
			public void run() {
				List<CacheEntity> cacheList = null;
				long selectSize = 0l;
				try {
					List<File> scanFileList = Collections.synchronizedList(new ArrayList<File>()); // filled by the pool's workers
					findAllApkFile(scanFileList,new File(GlobalFilePath.SD_CARD_PATH));
					// outSDPath may be null. The worker then finds no path and queues nothing.
					findAllApkFile(scanFileList,outSDPath);
					
					while (true) {
						if(executorService_findAllApkFile.getTaskCount() == executorService_findAllApkFile.getCompletedTaskCount()){
							break;
						}
						Thread.sleep(1000);
					}
					executorService_findAllApkFile.shutdown();
					executorService_findAllApkFile.awaitTermination(60, TimeUnit.SECONDS);
					
					// Checked only after the apk pool has drained, so the list is complete.
					if(scanFileList != null && scanFileList.size() > 0){
						cacheList = getFileAppInfo(context, scanFileList);
						if(cacheList != null && cacheList.size() > 0){
							// Only entries marked for clearing count toward the selected size. For
							// example, an installed 10 MB archive and an uninstalled 5 MB one give
							// 10 MB.
							for(int i = 0,size = cacheList.size(); i < size; i++ ){
								CacheEntity cacheEntity = cacheList.get(i);
								if(cacheEntity.isClear()){
									selectSize = selectSize + cacheEntity.getCacheSize();
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// Code 3 carries a null list when no archive was found or parsing failed.
					HandlerUtils.sendObjes(handler, 3, cacheList, selectSize);
				}
			}
		};
		sExecutorService.execute(thread);
	}
	
	/**
	 * Parses each archive found. Files that PackageManager cannot read as packages return null and
	 * are dropped, so the result can be shorter than apkList.
	 */
	public List<CacheEntity> getFileAppInfo(Context context,List<File> apkList) {
		List<CacheEntity> cacheList = null;
		try{
			PackageManager pm = context.getPackageManager();
			cacheList = new ArrayList<CacheEntity>();
			PackageInfo packInfo = null;
			File file = null;
			int size = apkList.size();
			for (int i = 0; i < size; i++) {
				try{
					file = apkList.get(i);
					packInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
					if (packInfo != null) {
						ApplicationInfo appInfo = packInfo.applicationInfo;
						// Pointing both source fields at the archive lets loadLabel and loadIcon
						// read resources from the uninstalled file.
						appInfo.sourceDir = file.getAbsolutePath();
						appInfo.publicSourceDir = file.getAbsolutePath();
						CacheEntity cacheEntity = new CacheEntity();
						cacheEntity.setCacheSize(file.length());
						// A non-null answer for the archive's package name marks the archive for
						// clearing. Otherwise it is listed but left unselected.
						if(speed.Utils.queryPackageInfo(pm, packInfo.packageName) != null){
							//如果应用已经安装
							cacheEntity.setClear(true);
						}else{
							cacheEntity.setClear(false);
						}
						cacheEntity.setTitleName(packInfo.applicationInfo.loadLabel(pm).toString());
						cacheEntity.setIcon(packInfo.applicationInfo.loadIcon(pm).getCurrent());
						cacheEntity.addFilePath(file.getAbsolutePath());
						cacheList.add(cacheEntity);
						
						// Progress for each parsed archive is streamed as path, then file length.
						HandlerUtils.send(handler, -1, file.getAbsolutePath());
						HandlerUtils.send(handler, -2, file.length());
					}
				}catch(Exception e){
					LogUtils.showErrorMessage(e);
				}catch(OutOfMemoryError e){
					LogUtils.showErrorMessage(e);
				}
				
			}
			return cacheList;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return cacheList;
	}

	/**
	 * Unlike the other scans, this one starts a plain thread of its own instead of using the
	 * shared pool.
	 */
	public void initRemnantsAppData(){
		new Thread(){
			@Override
			public void run() {
				List<CacheEntity> cacheList = null;
				try {
					cacheList = new ArrayList<CacheEntity>();
					List<File> oldAppDataFileList = getRemnantsAppDataFile();
					if(oldAppDataFileList != null && oldAppDataFileList.size() > 0){
						for (int i = 0,len = oldAppDataFileList.size(); i < len; i++) {
							File oldAppDataFile = oldAppDataFileList.get(i);
							if(oldAppDataFile != null){
								long oldAppDataSize = FileUtils.getFileOrDirSize(oldAppDataFile.getAbsolutePath());
								// Folders that measure zero bytes are left out of the result.
								if(oldAppDataSize > 0){
									CacheEntity cacheEntity = new CacheEntity(oldAppDataFile.getName(), context.getResources().getDrawable(R.drawable.phone_clear_file_path_icon), true, oldAppDataSize, null);
									cacheEntity.addFilePath(oldAppDataFile.getAbsolutePath());
									cacheList.add(cacheEntity);
								}
							}
						}
					}
				} catch (Exception e) {
					LogUtils.showErrorMessage(e);
				}finally{
					// Code 4 is sent even after an error, with whatever entries were built.
					HandlerUtils.sendObjes(handler, 4, cacheList,getCacheListSize(cacheList));
				}
			}
		}.start();
	}
	
	/**
	 * Joins leftovers from primary external storage and from the outer storage path when one
	 * exists. Either side may add nothing.
	 */
	public List<File> getRemnantsAppDataFile(){
		List<File> remnantsAppDataList = null;
		List<File> tmpList = null;
		try {
			remnantsAppDataList = new ArrayList<File>();
			tmpList = scanDataOrObb(Environment.getExternalStorageDirectory().getAbsolutePath(), context);
			if(tmpList != null&& tmpList.size() > 0){
				remnantsAppDataList.addAll(tmpList);
			}
			
			if(SDCardUtils.getOutsideStoragePath() != null){
				tmpList = scanDataOrObb(SDCardUtils.getOutsideStoragePath().getAbsolutePath(), context);
				if(tmpList != null&& tmpList.size() > 0){
					remnantsAppDataList.addAll(tmpList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return remnantsAppDataList;
	}
	
	/**
	 * Each direct child of the data folder and the obb folder under path is listed when its folder
	 * name is not in the installed package name list. Nothing deeper is examined.
	 */
	public List<File> scanDataOrObb(String path,Context context){
		List<File> dataList = null;
		List<String> allInstallAppName = null;
		try{
			dataList = new LinkedList<File>();
		    allInstallAppName = VqsApplication.getInstance().getInstallPackNameList();
		    File file = null;
		    // The data and obb folders each have their own try, so a failure listing one still
		    // lets the other be scanned.
		    try {
				File dataPathFile = new File(path+ GlobalFilePath.DATA_PATH_NAME);
				File[] listFiles = dataPathFile.listFiles();
				if(listFiles != null){
					for (int i = 0, len = listFiles.length; i < len; i++) {
						file = listFiles[i];
						if ( !allInstallAppName.contains(file.getName())) {
							dataList.add(file);
							//不属于已安装应用的目录，把路径和大小发送到消息机制
							sendFilesAndSize(file.getAbsolutePath(), handler);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		    
		     try {
				File obbPathFile = new File(path+GlobalFilePath.OBB_PATH_NAME);
				File[] listFiles = obbPathFile.listFiles();
				if(listFiles != null){
					for (int i = 0, len = listFiles.length; i < len; i++) {
						file = listFiles[i];
						if ( !allInstallAppName.contains(file.getName())) {
							dataList.add(file);
							//不属于已安装应用的目录，把路径和大小发送到消息机制
							sendFilesAndSize(file.getAbsolutePath(), handler);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
			// The caller treats null as nothing found.
			return null;
		}
		return dataList;
	}
	
	/**
	 * Pooled walk: each path is one task, and a directory queues one new task per child. Only
	 * files with non-zero length are kept, and directories themselves are never added.
	 */
	private void findPathAllFiles_thread(final List<String> list,final String path,final Handler handler){
		Thread thread  = new Thread(){
			@Override
			public void run() {
				if(!isRunStop() && !OtherUtils.isEmpty(path)){
					File file = new File(path);
					if(file != null && file.exists()){
						if(file.isFile() && file.length() > 0){
							if(list != null){
								list.add(file.getAbsolutePath());
							}
							if(handler != null){
								HandlerUtils.send(handler, -1, file.getAbsolutePath());
								HandlerUtils.send(handler, -2, file.length());
							}
						}else if(file.isDirectory()){
							try {
								File[] listFiles = file.listFiles();
								if(listFiles != null && listFiles.length > 0){
									for (int i = 0,len = listFiles.length; i < len; i++) {
										if(isRunStop()){
											break;
										}
										findPathAllFiles_thread(list, listFiles[i].getAbsolutePath(), handler);
									}
								}
							} catch (Throwable e) {
								LogUtils.showErrorMessage(e);
							}
						}
					}
				}
				super.run();
			}
		};
		executorService_findPathAllFiles.execute(thread);
	}
	
	
	/**
	 * Same rules as the pooled walk, but recursive on the calling thread, so the result is
	 * complete when the call returns.
	 */
	private void findPathAllFiles(List<String> list,String path,Handler handler){
		if(!isRunStop() && !OtherUtils.isEmpty(path)){
			File file = new File(path);
			if(file != null && file.exists()){
				if(file.isFile() && file.length() > 0){
					if(list != null){
						list.add(file.getAbsolutePath());
					}
					if(handler != null){
						HandlerUtils.send(handler, -1, file.getAbsolutePath());
						HandlerUtils.send(handler, -2, file.length());
					}
				}else if(file.isDirectory()){
					try {
						File[] listFiles = file.listFiles();
						if(listFiles != null && listFiles.length > 0){
							for (int i = 0,len = listFiles.length; i < len; i++) {
								if(isRunStop()){
									break;
								}
								findPathAllFiles(list, listFiles[i].getAbsolutePath(), handler);
							}
						}
					} catch (Throwable e) {
						LogUtils.showErrorMessage(e);
					}
				}
			}
		}
	}
	
	/**
	 * Files whose names do not match are dropped, and only non-matching directories are descended
	 * into. The pattern is compiled again at every node.
	 */
	private void getSystemAllCache_thread(final List<String> list,final String path,final String MatchingStr,final Handler handler,final List<String> filterFilePathList){
		Thread thread =new Thread(){
			@Override
			public void run() {
				// A path in the filter list stops the walk there, with its whole subtree.
				if(!isRunStop() && OtherUtils.isNotEmpty(path) && !filterFilePathList.contains(path)){
					File file = new File(path);
					if(file  != null && file.exists()){
						String name = file.getName().toLowerCase();
						Pattern pat = Pattern.compile(MatchingStr);
						Matcher mat = pat.matcher(name);
						if(mat.find()){
							// A match is kept only if its total size on disk is above zero. For a
							// directory that size covers all of its contents.
							long fileLen = FileUtils.getFileOrDirSize(file.getAbsolutePath());
							if(fileLen > 0){
								list.add(file.getAbsolutePath());
								if(handler != null){
									HandlerUtils.send(handler, -1, file.getAbsolutePath());
									HandlerUtils.send(handler, -2, fileLen);
								}
							}
						}else if(file.isDirectory()){
							try{
								File[] listFiles = file.listFiles();
								if(listFiles != null && listFiles.length > 0){
									for (int i = 0,len = listFiles.length; i < len; i++) {
										if(isRunStop()){
											break;
										}
										getSystemAllCache_thread(list, listFiles[i].getAbsolutePath(),MatchingStr, handler,filterFilePathList);
									}
								}
							}catch(Throwable e){
								LogUtils.showErrorMessage(e);
							}
						}
					}
				}
				super.run();
			}
		};
		executorService_getSystemAllCache.execute(thread);
	}

	/**
	 * The same matching rules as the cache walk, run on the log pool so it is drained separately.
	 */
	private void getSystemAllLog_thread(final List<String> list,final String path,final String MatchingStr,final Handler handler,final List<String> filterFilePathList){
		Thread thread =new Thread(){
			@Override
			public void run() {
				if(!isRunStop() && OtherUtils.isNotEmpty(path) && !filterFilePathList.contains(path)){
					File file = new File(path);
					if(file  != null && file.exists()){
						String name = file.getName().toLowerCase();
						Pattern pat = Pattern.compile(MatchingStr);
						Matcher mat = pat.matcher(name);
						if(mat.find()){
							long fileLen = FileUtils.getFileOrDirSize(file.getAbsolutePath());
							if(fileLen > 0){
								list.add(file.getAbsolutePath());
								if(handler != null){
									HandlerUtils.send(handler, -1, file.getAbsolutePath());
									HandlerUtils.send(handler, -2, fileLen);
								}
							}
						}else if(file.isDirectory()){
							try{
								File[] listFiles = file.listFiles();
								if(listFiles != null && listFiles.length > 0){
									for (int i = 0,len = listFiles.length; i < len; i++) {
										if(isRunStop()){
											break;
										}
										getSystemAllLog_thread(list, listFiles[i].getAbsolutePath(),MatchingStr, handler,filterFilePathList);
									}
								}
							}catch(Throwable e){
								LogUtils.showErrorMessage(e);
							}
						}
					}
				}
				super.run();
			}
		};
		executorService_getSystemAllLog.execute(thread);
	}
	
	/**
	 * Synchronous form of the pattern walk, used for the outer card in the cache scan.
	 */
	private void getSystemAllLogOrCache(List<String> list,String path,String MatchingStr,Handler handler,List<String> filterFilePathList){
		if(!isRunStop() && OtherUtils.isNotEmpty(path) && !filterFilePathList.contains(path)){
			File file = new File(path);
			if(file  != null && file.exists()){
				String name = file.getName().toLowerCase();
				Pattern pat = Pattern.compile(MatchingStr);
				Matcher mat = pat.matcher(name);
				if(mat.find()){
					long fileLen = FileUtils.getFileOrDirSize(file.getAbsolutePath());
					if(fileLen > 0){
						list.add(file.getAbsolutePath());
						if(handler != null){
							HandlerUtils.send(handler, -1, file.getAbsolutePath());
							HandlerUtils.send(handler, -2, fileLen);
						}
					}
				}else if(file.isDirectory()){
					try{
						File[] listFiles = file.listFiles();
						if(listFiles != null && listFiles.length > 0){
							for (int i = 0,len = listFiles.length; i < len; i++) {
								if(isRunStop()){
									break;
								}
								getSystemAllLogOrCache(list, listFiles[i].getAbsolutePath(),MatchingStr, handler,filterFilePathList);
							}
						}
					}catch(Throwable e){
						LogUtils.showErrorMessage(e);
					}
				}
			}
		}
	}
	
	/**
	 * Null entries are skipped and a null list gives 0. For example, entries of 2 MB and 3 MB give
	 * 5 MB.
	 */
	public long getCacheListSize(List<CacheEntity> cacheList){
		long dataSize = 0l;
		if(cacheList != null){
			for (int i = 0, size = cacheList.size(); i < size; i++) {
				CacheEntity cacheEntity = cacheList.get(i);
				if(cacheEntity != null){
					dataSize = dataSize + cacheEntity.getCacheSize();
				}
			}
		}
		return dataSize;
	}
	
	/**
	 * Only non-empty folders send progress, the same zero-byte rule that initRemnantsAppData
	 * applies later.
	 */
	private void sendFilesAndSize(String filePath,Handler handler){
		if(handler != null){
			try {
				long tmpValue = FileUtils.getFileOrDirSize(filePath);
				if(tmpValue > 0){
					HandlerUtils.send(handler, -1, filePath);
					HandlerUtils.send(handler, -2, tmpValue);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Every directory level becomes a new pooled task, and files are kept by name alone through
	 * isApkFile, with no size check. The stop flag is checked only between children.
	 */
	private void findAllApkFile(final List<File> list,final File path){
		Thread thread = new Thread(){
			@Override
			public void run() {
				if(path != null){
					try{
						if(list != null){
							if(path.isDirectory()){
								File[] listFiles = path.listFiles();
								if(listFiles != null && listFiles.length > 0){
									for (int i = 0,len = listFiles.length; i < len; i++) {
										try{
											if(isRunStop()){
												break;
											}
											if(listFiles[i].isDirectory()){
												findAllApkFile(list,listFiles[i]);
											}else{
												if(FileUtils.isApkFile(listFiles[i].getName())){
													list.add(listFiles[i]);
												}
											}
										}catch(Exception e){
											LogUtils.showErrorMessage(e);
										}
									}
								}
							}else if(FileUtils.isApkFile(path.getName())){
								list.add(path);
							}
						}
					}catch(Throwable e){
						LogUtils.showErrorMessage(e);
					}
				}
			}
		};
		executorService_findAllApkFile.execute(thread);
	}
	
	/**
	 * The context parameter shadows the field, so the caller's context starts the settings screen.
	 */
	public void showInstalledAppDetails(Context context, String packageName) {  
        Intent intent = new Intent();  
        final int apiLevel = Build.VERSION.SDK_INT;  
        // API 9 and above open the system app details screen with a package: URI.
        if (apiLevel >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package",
                    packageName, null);  
            intent.setData(uri);  
        } else {
        	// Before API 9, the settings activity is named directly. The extra key is "pkg" on API
        	// 8 and the long form below that.
        	final String appPkgName = (apiLevel == 8 ? "pkg"  
                    : "com.android.settings.ApplicationPkgName");  
        	
        	intent.setAction(Intent.ACTION_VIEW);  
            intent.setClassName("com.android.settings",  
                    "com.android.settings.InstalledAppDetails");  
            intent.putExtra(appPkgName, packageName);  
        }  
        context.startActivity(intent);
    }  
}
