/*
 * Shows a full activity image, loaded with Glide from the role's standby URL and titled with the
 * activity type name; a name of "banner" or an empty name falls back to a fixed title. initView
 * has to run before the role is read because it binds the ImageView that Glide loads into.
 */
package com.ixterix.hxzt.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.bean.common.M688003ResponseRole;

/**
 * 活动图片详情
 */
public class AdvertisementImageActivity extends BaseActivity {

    private ImageView ivAdverisementImage;
    private M688003ResponseRole role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement_image);
        initView();
        role = (M688003ResponseRole) getIntent().getSerializableExtra("role");
        if (role != null) {
            String title = role.getActivityTypeName();
            // A null type name fails both checks and sets a null title.
            if ("banner".equals(title) || "".equals(title)) {
                title = "活动介绍";
                mTvTitle.setText(title);
            } else {
                mTvTitle.setText(title);
            }
            Glide.with(this). load(role.getStandbyURL()).into(ivAdverisementImage);

        }
    }

    @Override
    public void initView() {
        super.initView();
        ivAdverisementImage = (ImageView) findViewById(R.id.iv_adverisementImage);

    }


}
