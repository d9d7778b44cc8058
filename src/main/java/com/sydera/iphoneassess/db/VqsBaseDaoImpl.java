package com.sydera.iphoneassess.db;

import java.sql.SQLException;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

/**
 * The DAO the app's tables name in their @DatabaseTable(daoClass).
 */
public class VqsBaseDaoImpl<T, ID> extends BaseDaoImpl<T, ID> {

	public VqsBaseDaoImpl(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}
}
