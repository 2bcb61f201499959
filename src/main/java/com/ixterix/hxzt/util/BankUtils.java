/*
 * Offers two independent card checks: a Luhn check on the digits alone, and an issuer lookup
 * against a prefix table read from assets. The table is parsed once into a static list under a
 * class lock and then shared by all lookups. A failed read is not cached, so the next lookup tries
 * again.
 */
package com.ixterix.hxzt.util;

import android.app.Activity;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡工具：卡号校验（Luhn）与按卡 BIN 查询发卡行。
 * 发卡行表在 assets/bank_bin.txt，每行 "前缀,银行名称"，信用卡的名称中含“贷记卡”。
 */
public class BankUtils {

	private static final String BIN_FILE = "bank_bin.txt";

	// 卡 BIN 表，首次查询时从 assets 读入
	private static List<String[]> sBinTable;

	private BankUtils() {
	}

	/**
	 * Luhn 校验银行卡号。空格会被忽略；空串或含非数字字符时返回 false。
	 */
	public static boolean valid(String cardNo) {
		if (cardNo == null) {
			return false;
		}
		String number = cardNo.replace(" ", "");
		// Fewer than two digits cannot hold both a check digit and a payload, so such input fails.
		if (number.length() < 2) {
			return false;
		}
		int sum = 0;
		boolean doubleIt = false;
		// 从最右一位（校验位）开始，偶数位乘 2，大于 9 减 9
		for (int i = number.length() - 1; i >= 0; i--) {
			char c = number.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
			int digit = c - '0';
			// Doubling starts at the second digit from the right. For example, with 18 the 8 is
			// kept and the 1 doubles to 2, giving a sum of 10, so the number is valid.
			if (doubleIt) {
				digit *= 2;
				if (digit > 9) {
					digit -= 9;
				}
			}
			sum += digit;
			doubleIt = !doubleIt;
		}
		return sum % 10 == 0;
	}

	/**
	 * 按卡号开头的数字查询发卡行名称（调用方传卡号前 6 位），取最长的匹配前缀。
	 * Returns "" when no prefix matches or the table cannot be read; never null.
	 */
	public static String getNameOfBank(Activity activity, long bin) {
		List<String[]> table = getBinTable(activity);
		// The digits come from a long, so leading zeros take no part in the match.
		String digits = String.valueOf(bin);
		String name = "";
		int matched = 0;
		for (String[] entry : table) {
			String prefix = entry[0];
			// Only a strictly longer prefix replaces the current match, so among prefixes of equal
			// length the first table entry wins. For example, with 62 and 6222 in the table and
			// 622202 as input, 62 matches first and 6222 then replaces it.
			if (prefix.length() > matched && digits.startsWith(prefix)) {
				matched = prefix.length();
				name = entry[1];
			}
		}
		return name;
	}

	private static synchronized List<String[]> getBinTable(Context context) {
		if (sBinTable != null) {
			return sBinTable;
		}
		List<String[]> table = new ArrayList<String[]>();
		// Without a context an empty list is returned and nothing is cached.
		if (context == null) {
			return table;
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(BIN_FILE);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// 去掉可能存在的 UTF-8 BOM
				if (line.length() > 0 && line.charAt(0) == '\uFEFF') {
					line = line.substring(1).trim();
				}
				int comma = line.indexOf(',');
				// Skips blank lines, lines starting with #, and lines that have no comma or a
				// comma in first position.
				if (line.length() == 0 || line.startsWith("#") || comma <= 0) {
					continue;
				}
				String prefix = line.substring(0, comma).trim();
				// Everything after the first comma is the name, so a name may itself contain
				// commas.
				String name = line.substring(comma + 1).trim();
				if (prefix.length() > 0 && name.length() > 0) {
					table.add(new String[]{prefix, name});
				}
			}
			// The table is cached only after the whole file has been read.
			sBinTable = table;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return table;
	}

}
