package com.ixterix.hxzt.util;

import java.io.File;

/**
 * 缓存清理
 */
public class DataCleanManager {

	private DataCleanManager() {
	}

	/**
	 * 清除指定目录下的所有文件（含子目录），目录本身保留。
	 * A null or empty path, or a path that is not a directory, does nothing.
	 */
	public static void cleanCustomCache(String filePath) {
		if (filePath == null || filePath.trim().length() == 0) {
			return;
		}
		deleteFilesUnder(new File(filePath));
	}

	// 删除目录下的文件和子目录
	private static void deleteFilesUnder(File directory) {
		if (directory == null || !directory.isDirectory()) {
			return;
		}
		File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteFilesUnder(file);
			}
			file.delete();
		}
	}

}
