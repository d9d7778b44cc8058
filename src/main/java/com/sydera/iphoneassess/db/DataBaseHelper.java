/*
 * OrmLite helper for vqs.db, shared as one instance that is created on first use. onCreate creates
 * a table for each class in TABLES. onUpgrade drops all of them and creates them again, so raising
 * DATABASE_VERSION throws away every stored row.
 */
package com.sydera.iphoneassess.db;

import java.sql.SQLException;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sydera.iphoneassess.entity.InstalledAppInfo;
import com.sydera.iphoneassess.entity.OpenAdInfo;
import com.sydera.iphoneassess.entity.VqsAppInfo;

/**
 * The app's OrmLite database. TABLES lists every entity that has a table.
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "vqs.db";
	private static final int DATABASE_VERSION = 1;
	private static final Class<?>[] TABLES = { VqsAppInfo.class, OpenAdInfo.class, InstalledAppInfo.class };

	private static DataBaseHelper helper;

	private DataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Synchronized so that two threads cannot each build a helper. It keeps the application
	 * context, so the shared instance does not hold on to an Activity.
	 */
	public static synchronized DataBaseHelper getHelper(Context context) {
		if (helper == null) {
			helper = new DataBaseHelper(context.getApplicationContext());
		}
		return helper;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> table : TABLES) {
				TableUtils.createTableIfNotExists(connectionSource, table);
			}
		} catch (SQLException e) {
			// If a table cannot be created, opening the database fails with an unchecked exception
			// instead of going on with a table missing.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			for (Class<?> table : TABLES) {
				TableUtils.dropTable(connectionSource, table, true);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		// Recreation goes through onCreate, so both paths build exactly the classes listed in
		// TABLES.
		onCreate(database, connectionSource);
	}
}
