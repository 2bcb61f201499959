/*
 * Writes a bitmap as a time-named PNG into a public Pictures subfolder and asks the media scanner
 * to index it, reporting each outcome to the user with a toast. Also deletes a single file or a
 * whole directory tree recursively. Both methods run synchronously on the caller's thread.
 */
package com.ixterix.hxzt.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具：保存图片到相册、删除文件
 */
public class FileUtils {

	// 相册中本应用图片所在的目录名
	private static final String GALLERY_DIR = "NGT";

	private FileUtils() {
	}

	/**
	 * 把图片保存为 PNG（外部存储 Pictures/NGT 下），并通知媒体库扫描，使其出现在相册中。
	 * Runs on the calling thread and shows a toast with the outcome. A null bitmap (e.g. not
	 * loaded yet) only shows a toast. Needs WRITE_EXTERNAL_STORAGE.
	 */
	public static void saveImageToGallery(Activity activity, Bitmap bmp) {
		if (activity == null) {
			return;
		}
		if (bmp == null) {
			Toast.makeText(activity, "图片尚未加载完成，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Toast.makeText(activity, "未检测到SD卡，保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		File dir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), GALLERY_DIR);
		// mkdirs is tried only when the folder is missing, and a false result stops the save.
		if (!dir.exists() && !dir.mkdirs()) {
			Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		File file = new File(dir, System.currentTimeMillis() + ".png");
		FileOutputStream fos = null;
		boolean saved = false;
		try {
			fos = new FileOutputStream(file);
			// compress returns false when encoding fails; the quality of 100 is ignored for
			// lossless PNG.
			saved = bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			saved = false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// A failed write deletes the partial file, so no broken image is left in the folder.
		if (!saved) {
			file.delete();
			Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// 通知媒体库扫描新文件
		MediaScannerConnection.scanFile(activity.getApplicationContext(),
				new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
		Toast.makeText(activity, "图片已保存到相册", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 删除文件；若是目录则连同其中所有内容和目录本身一起删除。null 或不存在时不做任何事。
	 */
	public static void deleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// Children are deleted first because File.delete fails on a non-empty directory.
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			// listFiles returns null on an I/O error; deleting the directory itself is still
			// attempted.
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		file.delete();
	}

}
