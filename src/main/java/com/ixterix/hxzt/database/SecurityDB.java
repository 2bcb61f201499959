/*
 * Keeps a local table of securities in its own SQLite file, reached through one shared helper
 * instance. Full and incremental server records both pass through save, which keys each row by
 * exchange code plus security code and replaces any row with the same key, so reloading a security
 * never creates a duplicate. getSecurityLimit reads the table back with a prefix search that ranks
 * rows by how closely the security code matches the typed key. isEmpty only counts rows, so
 * callers can check it before deciding how to fill the table.
 */
package com.ixterix.hxzt.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixterix.hxzt.bean.SecuBasicInfoResponseRole;
import com.ixterix.hxzt.bean.common.M665008ResponseRole;
import com.ixterix.hxzt.util.PinYinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地证券代码表（单独的数据库 security.db），供输入代码或拼音首字母时联想查询。
 * 每只证券以 交易所代码+证券代码 为主键，保存名称、拼音首字母和价格单位。
 * Not the ORMLite DBHelper (NGTDB.db).
 */
public class SecurityDB extends SQLiteOpenHelper {

	// 数据库的名字
	private static final String DB_NAME = "security.db";
	// 数据库的版本号
	private static final int DB_VERSION = 1;

	/**
	 * Table and column names are shared by onCreate, save and the search SQL. An installed
	 * database keeps its old columns until DB_VERSION is raised and onUpgrade rebuilds the table.
	 */
	private static final String TABLE = "security";
	private static final String COL_ID = "id";
	private static final String COL_EXCHANGE_CODE = "exchangeCode";
	private static final String COL_SECU_CODE = "secuCode";
	private static final String COL_SECU_NAME = "secuName";
	private static final String COL_SECU_ENAME = "secuEName";
	private static final String COL_PRICE_UNIT_VALUE = "priceUnitValue";

	/** 联想查询最多返回的条数 */
	public static final int SEARCH_LIMIT = 20;

	// 单例
	private static SecurityDB instance;

	/**
	 * 得到单例对象。Keeps the application context, so no Activity is held.
	 */
	public static synchronized SecurityDB getInstance(Context context) {
		// The method is synchronized on the class, so concurrent first calls still create a single
		// helper.
		if (instance == null) {
			instance = new SecurityDB(context.getApplicationContext());
		}
		return instance;
	}

	private SecurityDB(Context context) {
		// The file is opened lazily on the first getReadableDatabase or getWritableDatabase call,
		// which is also when onCreate or onUpgrade runs.
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id is the only uniqueness rule; the two indexes cover the columns that the search
		// matches by prefix.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
				+ COL_ID + " TEXT PRIMARY KEY, "
				+ COL_EXCHANGE_CODE + " TEXT, "
				+ COL_SECU_CODE + " TEXT, "
				+ COL_SECU_NAME + " TEXT, "
				+ COL_SECU_ENAME + " TEXT, "
				+ COL_PRICE_UNIT_VALUE + " REAL)");
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_security_code ON " + TABLE
				+ " (" + COL_SECU_CODE + ")");
		db.execSQL("CREATE INDEX IF NOT EXISTS idx_security_ename ON " + TABLE
				+ " (" + COL_SECU_ENAME + ")");
	}

	/**
	 * 升级时整表重建；代码表可以从服务端重新获取。
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// All cached rows are lost; isEmpty reports true until the table is filled again.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * 本地代码表是否为空（新安装时由 665007 全量下载）。
	 */
	public boolean isEmpty() {
		// Opening the database here may create the table on first use.
		return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE) == 0;
	}

	/**
	 * 新增一只证券，已存在（同交易所同代码）则覆盖。
	 */
	public void addSecurity(SecuBasicInfoResponseRole role) {
		// A record without a security code is skipped, since the code is half of the primary key.
		if (role == null || role.getSecuCode() == null) {
			return;
		}
		String eName = role.getSecuEName();
		// Initials sent by the server take precedence; they are computed from the Chinese name
		// only when missing.
		if (eName == null) {
			eName = PinYinUtils.getPinYinHeadChar(role.getSecuName());
		}
		save(role.getExchangeCode(), role.getSecuCode(), role.getSecuName(), eName,
				role.getPriceUnitValue());
	}

	/**
	 * 增量更新（665008，自上次登录以来新增或变更的证券）：按交易所+代码新增或覆盖。
	 */
	public void updateSecurity(M665008ResponseRole role) {
		if (role == null || role.getSecuCode() == null) {
			return;
		}
		// Unlike addSecurity, the initials are always recomputed from the name, so a renamed
		// security is found by its new initials.
		save(role.getExchCode(), role.getSecuCode(), role.getSecuName(),
				PinYinUtils.getPinYinHeadChar(role.getSecuName()), role.getPriceUnitValue());
	}

	private void save(String exchangeCode, String secuCode, String secuName, String secuEName,
			Double priceUnitValue) {
		ContentValues values = new ContentValues();
		// 主键与 SecuBasicInfoResponseRole 的 id 相同：交易所代码+证券代码
		values.put(COL_ID, exchangeCode + secuCode);
		values.put(COL_EXCHANGE_CODE, exchangeCode);
		values.put(COL_SECU_CODE, secuCode);
		values.put(COL_SECU_NAME, secuName);
		values.put(COL_SECU_ENAME, secuEName);
		// A null price unit is stored as SQL NULL, which getSecurityLimit maps back to null.
		values.put(COL_PRICE_UNIT_VALUE, priceUnitValue);
		// CONFLICT_REPLACE removes the existing row with the same id and inserts this one, so
		// every column comes from the latest record.
		getWritableDatabase().insertWithOnConflict(TABLE, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * 联想查询：证券代码、拼音首字母（不区分大小写）或名称以 key 开头的证券，最多 SEARCH_LIMIT 条。
	 * 代码完全相同的排最前，其次是代码前缀匹配，再其次是拼音/名称匹配，同组内按代码排序。
	 * An empty key gives an empty list; the result is never null.
	 */
	public List<SecuBasicInfoResponseRole> getSecurityLimit(String key) {
		List<SecuBasicInfoResponseRole> list = new ArrayList<SecuBasicInfoResponseRole>();
		// A blank key returns before any query, so it can never turn into a bare '%' that matches
		// every row.
		if (key == null || key.trim().length() == 0) {
			return list;
		}
		key = key.trim();
		// Only a trailing wildcard is added, so matches must start with the key; for example, key
		// 600 becomes pattern 600%.
		String prefix = escapeLike(key) + "%";
		// Placeholders are bound in order: three prefix patterns for the WHERE clause, the raw key
		// for the exact-code rank, then the prefix again for rank 1. With key 600, code 600 ranks
		// 0, 600036 ranks 1, and a row matched only by name or initials ranks 2. SQLite's LIKE
		// ignores ASCII case, which is what lets lowercase initials match the stored uppercase
		// ones.
		String sql = "SELECT " + COL_ID + ", " + COL_EXCHANGE_CODE + ", " + COL_SECU_CODE + ", "
				+ COL_SECU_NAME + ", " + COL_SECU_ENAME + ", " + COL_PRICE_UNIT_VALUE
				+ " FROM " + TABLE
				+ " WHERE " + COL_SECU_CODE + " LIKE ? ESCAPE '\\'"
				+ " OR " + COL_SECU_ENAME + " LIKE ? ESCAPE '\\'"
				+ " OR " + COL_SECU_NAME + " LIKE ? ESCAPE '\\'"
				+ " ORDER BY CASE WHEN " + COL_SECU_CODE + " = ? THEN 0"
				+ " WHEN " + COL_SECU_CODE + " LIKE ? ESCAPE '\\' THEN 1 ELSE 2 END, "
				+ COL_SECU_CODE
				+ " LIMIT " + SEARCH_LIMIT;
		Cursor cursor = null;
		try {
			// The key is passed as a bound argument and is never spliced into the SQL text.
			cursor = getReadableDatabase().rawQuery(sql,
					new String[]{prefix, prefix, prefix, key, prefix});
			while (cursor.moveToNext()) {
				SecuBasicInfoResponseRole role = new SecuBasicInfoResponseRole();
				role.setId(cursor.getString(0));
				role.setExchangeCode(cursor.getString(1));
				role.setSecuCode(cursor.getString(2));
				role.setSecuName(cursor.getString(3));
				role.setSecuEName(cursor.getString(4));
				// The isNull check keeps a missing price unit as null, because getDouble alone
				// would return 0.
				role.setPriceUnitValue(cursor.isNull(5) ? null : cursor.getDouble(5));
				list.add(role);
			}
		} finally {
			// The cursor is closed in finally, so an exception while reading rows still releases
			// it.
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	// LIKE 中的 % _ 和转义符本身按普通字符匹配
	private static String escapeLike(String s) {
		// Backslashes must be doubled first; otherwise the backslashes added for % and _ would be
		// doubled as well. For example, 60_1 becomes 60\_1, so _ matches only itself instead of
		// any single character.
		return s.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
	}

}
