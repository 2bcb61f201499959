/*
 * Static screen that only shows the activity_new_hand layout and calls initView; it defines no
 * handlers of its own.
 */
package com.ixterix.hxzt.ui;

import android.os.Bundle;

import com.ixterix.hxzt.R;

public class NewHandActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_hand);
        initView();
    }

}
