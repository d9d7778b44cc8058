package com.sydera.iphoneassess.db;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import com.j256.ormlite.dao.Dao;
import com.sydera.iphoneassess.application.VqsApplication;
import com.sydera.iphoneassess.entity.OpenAdInfo;

/**
 * Reads and writes the app's tables through their OrmLite DAOs. A database error is logged and
 * gives null (reads) or leaves the table as it was (writes).
 */
public class DBUtils {

	public static <T> List<T> findAllList(Class<T> clazz) {
		try {
			Dao<T, ?> dao = DataBaseHelper.getHelper(VqsApplication.getInstance()).getDao(clazz);
			return dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static List<OpenAdInfo> findAllListForOpenAd(Class<OpenAdInfo> clazz) {
		return findAllList(clazz);
	}

	public static <T> void deleteAll(Dao<T, ?> dao) {
		try {
			dao.deleteBuilder().delete();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static <T> void saveAllListInfo(final Dao<T, ?> dao, final List<T> list) {
		try {
			dao.callBatchTasks(new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					for (T info : list) {
						dao.create(info);
					}
					return null;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
