/*
 * Shows an M667008ResponseRole's code image and lets the user save it. onCreate reads the role
 * from the "role" intent extra, and Glide loads getCodeImgUrl as a static bitmap into both the
 * ImageView and the bmp field. The button then passes bmp to FileUtils.saveImageToGallery.
 */
package com.ixterix.hxzt.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M667008ResponseRole;
import com.ixterix.hxzt.util.FileUtils;

public class QRCodeActivity extends BaseActivity {
	private ImageView ivQrCode;
    private Button btnSubmit;
    private M667008ResponseRole role;
    /**
     * Stays null until Glide delivers the bitmap, and for good when the role extra is missing; the
     * save button passes whatever it holds at the time.
     */
    private Bitmap bmp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		initView();
		role=(M667008ResponseRole) getIntent().getSerializableExtra("role");
		if(role!=null){
			Glide.with(this)
					.asBitmap()//强制加载静态图
					.load(role.getCodeImgUrl())
					.into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
							bmp=bitmap;
							ivQrCode.setImageBitmap(bitmap);
						}
					});
		}
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FileUtils.saveImageToGallery(QRCodeActivity.this,bmp);

			}
		});
	}
	@Override
	public void initView() {
		super.initView();
		ivQrCode = (ImageView) findViewById(R.id.iv_qrCode);
		btnSubmit = (Button) findViewById(R.id.btn_submit);

	}
}
