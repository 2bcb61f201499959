/*
 * Turns Chinese text into pinyin initials, one output character per input character. Each
 * character is looked up in pinyin4j using one shared uppercase, toneless format, and a character
 * with no reading is copied unchanged. A character whose readings start with different letters is
 * settled by looking up the two-character word it forms with a Chinese neighbour.
 */
package com.ixterix.hxzt.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字拼音工具（pinyin4j）
 */
public class PinYinUtils {

	/**
	 * Shared by every lookup and configured once in the static block below, before any method of
	 * the class can run.
	 */
	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	private PinYinUtils() {
	}

	/**
	 * 取每个汉字拼音的首字母（大写），其他字符原样保留，例如 "平安银行" 得到 "PAYH"，
	 * "*ST长油" 得到 "*STZY"。多音字先按与前后字组成的词（pinyin4j 词库）取读音，
	 * 查不到再取第一个读音。null 得到 ""。
	 */
	public static String getPinYinHeadChar(String str) {
		if (str == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(str.length());
		int len = str.length();
		for (int i = 0; i < len; i++) {
			char c = str.charAt(i);
			String[] pinyins = toPinyins(c);
			if (pinyins == null) {
				sb.append(c);
			} else if (!isPolyphone(pinyins)) {
				// All readings share their first letter, so the first reading decides the result
				// without any word lookup.
				sb.append(pinyins[0].charAt(0));
			} else {
				sb.append(headOfPolyphone(str, i, pinyins));
			}
		}
		return sb.toString();
	}

	// 汉字的全部读音；非汉字返回 null
	private static String[] toPinyins(char c) {
		try {
			String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			// An empty or missing first reading counts as no reading, so the later charAt(0) calls
			// cannot fail on it.
			if (pinyins == null || pinyins.length == 0 || pinyins[0] == null
					|| pinyins[0].length() == 0) {
				return null;
			}
			return pinyins;
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			return null;
		}
	}

	// 各读音首字母是否不同
	private static boolean isPolyphone(String[] pinyins) {
		// Only first letters are compared, so readings that differ after their first letter do not
		// count as polyphones.
		char first = pinyins[0].charAt(0);
		for (String pinyin : pinyins) {
			if (pinyin != null && pinyin.length() > 0 && pinyin.charAt(0) != first) {
				return true;
			}
		}
		return false;
	}

	// 多音字：先查与前一个字组成的词，再查与后一个字组成的词
	private static char headOfPolyphone(String str, int index, String[] pinyins) {
		// The neighbour must itself have a reading, or the pair cannot be a listed word. The
		// preceding word is tried first, and in it the current character is the second syllable,
		// hence words[1].
		if (index > 0 && toPinyins(str.charAt(index - 1)) != null) {
			String[] words = wordPinyins(str.substring(index - 1, index + 1));
			if (words != null) {
				return words[1].charAt(0);
			}
		}
		// In the following word the current character is the first syllable, hence words[0].
		if (index + 1 < str.length() && toPinyins(str.charAt(index + 1)) != null) {
			String[] words = wordPinyins(str.substring(index, index + 2));
			if (words != null) {
				return words[0].charAt(0);
			}
		}
		// When neither word is listed, the first reading that pinyin4j returns is used.
		return pinyins[0].charAt(0);
	}

	/**
	 * Reading of a two-character word found in the pinyin4j word list, as two syllables, or null
	 * when the word is not listed (the library then joins the syllables without a separator).
	 */
	private static String[] wordPinyins(String word) {
		try {
			String result = PinyinHelper.toHanYuPinyinString(word, FORMAT, ",", true);
			if (result == null) {
				return null;
			}
			String[] parts = result.split(",");
			// Exactly two non-empty parts means the word was listed; an unlisted word comes back
			// as one joined piece and yields null.
			if (parts.length == 2 && parts[0].length() > 0 && parts[1].length() > 0) {
				return parts;
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return null;
	}

}
