/*
 * Decodes a bitmap from a string on a background thread and shows it in a RoundImageView. It shows
 * a default avatar when decoding yields null or the view's tag no longer matches.
 */
package com.ixterix.hxzt.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.widget.RoundImageView;

public class ImageTask extends AsyncTask<String, Void, Bitmap>{
	
	private RoundImageView riv;
	private String url;
	private String tag;
	
	public ImageTask(RoundImageView riv) {
		this.riv = riv;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// execute expects two parameters: the source string, then the tag to match.
		url = params[0];
		tag = params[1];
		Bitmap bmp = NGTUtils.convertStringToIcon(url);
		return bmp;
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		// The view's tag may have changed while decoding ran; then the result is dropped.
		if (riv.getTag().equals(tag)) {
			if (result != null) {
				riv.setImageBitmap(result);
			} else {
				riv.setImageResource(R.drawable.icon_default_avatar);
			}
		} else {
			riv.setImageResource(R.drawable.icon_default_avatar);
		}
	}

}
