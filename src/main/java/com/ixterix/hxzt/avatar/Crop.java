package com.ixterix.hxzt.avatar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

/**
 * 头像选图与裁剪：用系统相册选图，用系统裁剪（com.android.camera.action.CROP）裁剪。
 * 用法：Crop.pickImage(act) 选图，onActivityResult 收到 REQUEST_PICK 后
 * new Crop(uri).output(outUri).setCropType(true).start(act)，收到 REQUEST_CROP 后用
 * Crop.getOutput(result) 取裁剪结果。
 */
public class Crop {

	/** 选图的请求码 */
	public static final int REQUEST_PICK = 9162;
	/** 裁剪的请求码 */
	public static final int REQUEST_CROP = 6709;

	private static final String ACTION_CROP = "com.android.camera.action.CROP";
	// 正方形裁剪时的输出边长（像素）
	private static final int SQUARE_OUTPUT_SIZE = 300;

	// 最近一次裁剪请求的输出位置，裁剪程序未在结果中带回时使用
	private static Uri sLastOutput;

	private final Uri mSource;
	private Uri mOutput;
	private boolean mSquare;

	/**
	 * @param source 待裁剪图片的 Uri（相册返回的 content:// 或拍照文件）
	 */
	public Crop(Uri source) {
		mSource = source;
	}

	/**
	 * 裁剪结果写入的位置
	 */
	public Crop output(Uri output) {
		mOutput = output;
		return this;
	}

	/**
	 * true: 1:1 正方形裁剪（头像），输出 300x300；false: 自由裁剪，保持原尺寸比例。
	 */
	public Crop setCropType(boolean square) {
		mSquare = square;
		return this;
	}

	/**
	 * 启动系统裁剪，结果以 REQUEST_CROP 回到 activity 的 onActivityResult。
	 * A device without a crop activity only shows a toast.
	 */
	public void start(Activity activity) {
		Intent intent = new Intent(ACTION_CROP);
		intent.setDataAndType(mSource, "image/*");
		// 源图可能是 FileProvider 的 content:// Uri，需要授权给裁剪程序
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		if (mSquare) {
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", SQUARE_OUTPUT_SIZE);
			intent.putExtra("outputY", SQUARE_OUTPUT_SIZE);
		}
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("noFaceDetection", true);
		// 结果写入文件而不是通过 Intent 返回位图
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		if (mOutput != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutput);
		}
		sLastOutput = mOutput;
		try {
			activity.startActivityForResult(intent, REQUEST_CROP);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "您的手机不支持图片裁剪", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 打开相册选择一张图片，结果以 REQUEST_PICK 回到 onActivityResult，图片 Uri 在 getData() 中。
	 */
	public static void pickImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			activity.startActivityForResult(intent, REQUEST_PICK);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "未找到可用的相册", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 取裁剪结果的 Uri：优先用结果中带回的输出位置，其次是 start() 时指定的输出位置，
	 * 最后是结果的 data。均没有时返回 null。
	 */
	public static Uri getOutput(Intent result) {
		Uri uri = null;
		if (result != null) {
			uri = result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		}
		if (uri == null) {
			uri = sLastOutput;
		}
		if (uri == null && result != null) {
			uri = result.getData();
		}
		return uri;
	}

}
