/*
 * Keeps the app's local SQLite store through an OrmLite open helper: one shared instance opens the
 * database, creates six tables on first run and rebuilds them when the version rises. Callers get
 * the helper from getHelper and then use its methods, which go through getDao so each entity's Dao
 * is built once and reused. The stored data are a stock list, daily quotations per security, one
 * table holding both watch-list and history securities told apart by an isHistory flag, and three
 * reference lists that are replaced wholesale. The data methods catch SQLException and print it,
 * so failure shows up as null, an empty list, false or no change rather than an exception.
 */
package com.ixterix.hxzt.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.ixterix.hxzt.bean.MDailyQuotationResponseRole;
import com.ixterix.hxzt.bean.MPrimaryQuotationResponseRole;
import com.ixterix.hxzt.bean.OptionalSecurityRole;
import com.ixterix.hxzt.bean.StockResponseRole;
import com.ixterix.hxzt.bean.common.M665002ResponseRole;
import com.ixterix.hxzt.bean.common.M665003ResponseRole;
import com.ixterix.hxzt.bean.common.M685001ResponseRole;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBHelper extends OrmLiteSqliteOpenHelper {

	// 数据库的版本号
	private static final int DB_VERSION = 5;
	// 数据库的名字
	private static final String DB_NAME = "NGTDB.db";
	// 单例
	private static DBHelper instance;
	// 一张表的Dao缓存
	private Map<String, Dao> daos = new HashMap<String, Dao>();

	// 得到单例对象
	public static synchronized DBHelper getHelper(Context context) {
		
	    // Keeps the application context so the shared instance does not hold on to a passed-in
	    // Activity or Service.
	    context = context.getApplicationContext();
		// The method is already synchronized, so only the first call creates the helper and later
		// calls get the same one.
		if (instance == null) {
			synchronized (DBHelper.class) {
				instance = new DBHelper(context);
			}
		}
		return instance;
	}

	/**
	 * Public, so code can build extra instances beside the shared one.
	 */
	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	// 通过OrmLite创建table表
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource conn) {
		// Runs only when the database file is new; since all six creations share one try, a
		// failure on one table skips the tables after it.
		try {
			TableUtils.createTable(conn, MDailyQuotationResponseRole.class);
			TableUtils.createTable(conn, OptionalSecurityRole.class);
			TableUtils.createTable(conn, StockResponseRole.class);
			TableUtils.createTable(conn, M665002ResponseRole.class);
			TableUtils.createTable(conn, M665003ResponseRole.class);
			TableUtils.createTable(conn, M685001ResponseRole.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 执行升级操作
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource conn,
			int oldVersion, int newVersion) {
		// Any version change drops all six tables, ignoring ones that are missing, and recreates
		// them, so stored stocks, quotations, watch list and history are all lost on upgrade.
		try {
			TableUtils.dropTable(conn, MDailyQuotationResponseRole.class, true);
			TableUtils.dropTable(conn, OptionalSecurityRole.class, true);
			TableUtils.dropTable(conn, StockResponseRole.class, true);

			TableUtils.dropTable(conn, M665002ResponseRole.class, true);
			TableUtils.dropTable(conn, M665003ResponseRole.class, true);
			TableUtils.dropTable(conn, M685001ResponseRole.class, true);

			TableUtils.createTable(conn, OptionalSecurityRole.class);
			TableUtils.createTable(conn, MDailyQuotationResponseRole.class);
			TableUtils.createTable(conn, StockResponseRole.class);

			TableUtils.createTable(conn, M665002ResponseRole.class);
			TableUtils.createTable(conn, M665003ResponseRole.class);
			TableUtils.createTable(conn, M685001ResponseRole.class);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 获取Dao，按类名缓存
	@Override
	public synchronized Dao getDao(Class clazz) throws SQLException {
		// Looks up by simple name; on a miss asks OrmLite for the Dao and caches it, so repeated
		// calls for one class return the same object.
		String className = clazz.getSimpleName();// 反射出要操作的java表名
		Dao dao = null;
		if (daos.containsKey(className)) {
			dao = daos.get(className);
		} else {
			dao = super.getDao(clazz);
			daos.put(className, dao);
		}
		return dao;
	}

	/**
	 * Wraps each quotation in a StockResponseRole; createIfNotExists inserts a row only when no
	 * row with its id is already stored.
	 */
	public void addStock(List<MPrimaryQuotationResponseRole> responseRole) {
		try {
			Dao<StockResponseRole, Integer> dao = getDao(StockResponseRole.class);
			for (int i = 0; i < responseRole.size(); i++) {
				StockResponseRole stock = new StockResponseRole(
						responseRole.get(i));

				dao.createIfNotExists(stock);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void addStock(MPrimaryQuotationResponseRole responseRole) {
		try {
			Dao<StockResponseRole, Integer> dao = getDao(StockResponseRole.class);

			StockResponseRole stock = new StockResponseRole(responseRole);
			dao.createIfNotExists(stock);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds only the three reference tables, leaving stocks, quotations, watch list and history
	 * in place.
	 */
	public void clearDataBase() {
		try {

			TableUtils.dropTable(DBHelper.this.getConnectionSource(),
					M665002ResponseRole.class, true);
			TableUtils.dropTable(DBHelper.this.getConnectionSource(),
					M665003ResponseRole.class, true);
			TableUtils.dropTable(DBHelper.this.getConnectionSource(),
					M685001ResponseRole.class, true);

			TableUtils.createTable(DBHelper.this.getConnectionSource(),
					M665002ResponseRole.class);
			TableUtils.createTable(DBHelper.this.getConnectionSource(),
					M665003ResponseRole.class);
			TableUtils.createTable(DBHelper.this.getConnectionSource(),
					M685001ResponseRole.class);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads every stock row and deletes them as one batch, leaving the table empty but still
	 * present.
	 */
	public void delStock() {
		try {
			Dao<StockResponseRole, Integer> dao = getDao(StockResponseRole.class);
			List<StockResponseRole> all = dao.queryForAll();

			dao.delete(all);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True only when the query ran and found at least one row matching both codes; a failed query
	 * leaves get null and gives false.
	 */
	public Boolean isStock(String exchangeCode, String securityCode) {
		Boolean ret = false;
		List<StockResponseRole> get = null;
		try {
			Dao<StockResponseRole, Integer> dao = getDao(StockResponseRole.class);
			QueryBuilder<StockResponseRole, Integer> queryBuilder = dao.queryBuilder();
			get = queryBuilder.where().eq("exchangeCode", exchangeCode)
					.and().eq("securityCode", securityCode).query();
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// get null 就是没有 
		// get.size() 熟读大于0 说明就有
		if (get == null) {
			ret = false;
		} else {
			if (get.size() > 0) {
				ret = true;
			} else {
				ret = false;
			}
		}

		return ret;
	}

	/** 保存每日行情 */
	public void saveDailyQuotation(List<MDailyQuotationResponseRole> target) {
		// Each entry gets an id joining security code, exchange code and quotation date with no
		// separator, e.g. "000001", "SZ" and date 100 give "000001SZ100"; createIfNotExists then
		// keeps one row per security, exchange and date, so a day already saved is not
		// overwritten. The caller's objects keep the id set here.
		try {
			Dao<MDailyQuotationResponseRole, Integer> dao = getDao(MDailyQuotationResponseRole.class);
			for (int i = 0; i < target.size(); i++) {
				target.get(i).setId(target.get(i).getSecurityCode()+""+ target.get(i).getExchangeCode()
						+""+target.get(i).getQuotationDate());
				dao.createIfNotExists(target.get(i));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}

	/** 得到所有行情 */
	public List<MDailyQuotationResponseRole> getAllDailyQuotation(String securityCode, String exchangeCode) {
		// Returns the rows for one security and exchange sorted by quotationDate oldest first, or
		// null if the query fails.
		List<MDailyQuotationResponseRole> get = null;
		try {
			Dao<MDailyQuotationResponseRole, Integer> dao = getDao(MDailyQuotationResponseRole.class);
			get = dao.queryBuilder().orderBy("quotationDate", true).where().eq("securityCode", securityCode)
					.and().eq("exchangeCode", exchangeCode).query();
			get.size();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return get;
	}

	/** 得到最新的行情的时间 */
	public String getDailyQuotationLastestTime(String securitycode, String exchangeCode) {

		// Sorting by quotationDate descending and taking the first row yields the newest date,
		// returned as a string; null when nothing is stored for the pair or the query fails.
		try {
			Dao<MDailyQuotationResponseRole, Integer> dao = getDao(MDailyQuotationResponseRole.class);
			MDailyQuotationResponseRole result = dao.queryBuilder().orderBy("quotationDate", false).where()
					.eq("securityCode", securitycode).and().eq("exchangeCode", exchangeCode).queryForFirst();
			if (result != null) {
				return result.getQuotationDate() + "";
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 得到所有自选股票 */
	public List<OptionalSecurityRole> getAllOptional() {
		// Watch list and history share one table; rows with isHistory false form the watch list
		// and are picked out here in memory after loading all rows.
		List<OptionalSecurityRole> result = new ArrayList<OptionalSecurityRole>();
		try {
			Dao<OptionalSecurityRole, Integer> dao = getDao(OptionalSecurityRole.class);
			List<OptionalSecurityRole> list = dao.queryForAll();
			for (OptionalSecurityRole optionalSecurityRole : list) {
				if (!optionalSecurityRole.isHistory()) {
					result.add(optionalSecurityRole);
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 得到所有历史 */
	public List<OptionalSecurityRole> getAllHistory() {
		// Same scan as getAllOptional, keeping only rows flagged as history.
		List<OptionalSecurityRole> result = new ArrayList<OptionalSecurityRole>();

		try {
			Dao<OptionalSecurityRole, Integer> dao = getDao(OptionalSecurityRole.class);
			List<OptionalSecurityRole> list = dao.queryForAll();
			for (OptionalSecurityRole optionalSecurityRole : list) {
				if (optionalSecurityRole.isHistory()) {
					result.add(optionalSecurityRole);
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/** 删除所有的历史 */
	public void delAllHistory() {
		// Collects the history rows and deletes them in one call; watch-list rows are kept.
		List<OptionalSecurityRole> result = new ArrayList<OptionalSecurityRole>();
		try {
			Dao<OptionalSecurityRole, Integer> dao = getDao(OptionalSecurityRole.class);
			List<OptionalSecurityRole> list = dao.queryForAll();
			for (OptionalSecurityRole role : list) {
				if (role.isHistory()) {
					result.add(role);
				}
			}

			dao.delete(result);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** 添加历史 */
	public void addHistory(OptionalSecurityRole target) {
		// Skips the insert when any row has the same security code and the same history flag, so
		// one code can be stored once as history and once in the watch list.
		try {
			Dao<OptionalSecurityRole, Integer> dao = getDao(OptionalSecurityRole.class);
			List<OptionalSecurityRole> allOp = dao.queryForAll();
			for (OptionalSecurityRole temp : allOp) {
				if (temp.getSecurityCode().equals(target.getSecurityCode()) && temp.isHistory() == target.isHistory()) {
					return;
				}
			}
			dao.create(target);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** 更新自选 */
	public void updateOptional(List<OptionalSecurityRole> list) {
		// Replaces the watch list: non-history rows are deleted first, then each entry goes
		// through addOptional, which drops an entry equal to a row already stored, so equal
		// entries in the list end up stored once. History rows are kept.
		delAllOptional();
		for (int i = 0; i < list.size(); i++) {
			addOptional(list.get(i));
		}
	}

	/** 删除自选 */
	private void delAllOptional() {
		List<OptionalSecurityRole> results = new ArrayList<OptionalSecurityRole>();
		try {
			Dao<OptionalSecurityRole, Integer> dao = getDao(OptionalSecurityRole.class);
			List<OptionalSecurityRole> list = dao.queryForAll();
			for (OptionalSecurityRole optionalSecurityRole : list) {
				if (!optionalSecurityRole.isHistory()) {
					results.add(optionalSecurityRole);
				}
			}
			// Deletes only the non-history rows, the counterpart of delAllHistory.
			dao.delete(results);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加自选
	 */
	public void addOptional(OptionalSecurityRole target) {
		try {
			Dao<OptionalSecurityRole, Integer> dao = getDao(OptionalSecurityRole.class);
			// Compares against every row, history ones included, using
			// OptionalSecurityRole.equals, so whether a stored history row blocks the add depends
			// on what that equals compares.
			List<OptionalSecurityRole> tmp = dao.queryForAll();
			for (OptionalSecurityRole o : tmp) {
				if (o.equals(target)) {
					return;
				}
			}
			dao.create(target);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	

	public void addProType(List<M665002ResponseRole> responseRole) {
		try {
			
			// Clears the table and then writes each given row, so afterwards it holds just the
			// given list, with rows sharing an id merged by createOrUpdate; an empty list leaves
			// the table empty.
			Dao<M665002ResponseRole, Integer> dao = getDao(M665002ResponseRole.class);
			List<M665002ResponseRole> list = dao.queryForAll();
			dao.delete(list);
			
			for (int i = 0; i < responseRole.size(); i++) {
				dao.createOrUpdate(responseRole.get(i));
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public List<M665002ResponseRole> getProType() {
		// Returns all stored rows, or null if the query fails.
		List<M665002ResponseRole> list = null;
		try {
			Dao<M665002ResponseRole, Integer> dao = getDao(M665002ResponseRole.class);
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public void addProLimit(List<M665003ResponseRole> responseRole) {
		try {
			
			// Same replace-all steps as addProType, for the M665003ResponseRole table.
			Dao<M665003ResponseRole, Integer> dao = getDao(M665003ResponseRole.class);
			List<M665003ResponseRole> list = dao.queryForAll();
			dao.delete(list);
			
			for (int i = 0; i < responseRole.size(); i++) {
				dao.createOrUpdate(responseRole.get(i));
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public List<M665003ResponseRole> getProLimit() {
		// Null on failure, as in getProType.
		List<M665003ResponseRole> list = null;
		try {
			Dao<M665003ResponseRole, Integer> dao = getDao(M665003ResponseRole.class);
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public void addCostRate(List<M685001ResponseRole> responseRole) {
		try {		
			// Same replace-all steps as addProType, for the M685001ResponseRole table.
			Dao<M685001ResponseRole, Integer> dao = getDao(M685001ResponseRole.class);
			List<M685001ResponseRole> list = dao.queryForAll();
			dao.delete(list);
			for (int i = 0; i < responseRole.size(); i++) {
				dao.createOrUpdate(responseRole.get(i));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public List<M685001ResponseRole> getCostRate() {
		// Null on failure, as in getProType.
		List<M685001ResponseRole> list = null;
		try {
			Dao<M685001ResponseRole, Integer> dao = getDao(M685001ResponseRole.class);
			list = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
}
