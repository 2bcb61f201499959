/*
 * Launch screen that takes one of two paths from a stored flag. On the first run it shows a
 * tap-through guide of five images in a non-looping banner; otherwise it fades in a single splash
 * image. Both paths end in redirectTo. isFirst must run before the flag is written, because it
 * also loads the preferences object that the first-run branch edits.
 */
package com.ixterix.hxzt.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.widget.CycleViewPager.OnViewPagerItemClickListener;
import com.ixterix.hxzt.widget.CycleViewPagerImageBanner;

public class AppStart extends BaseActivity {
	private ImageView appStart;
	private CycleViewPagerImageBanner banner;
	private SharedPreferences spf;
	private View view;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = View.inflate(AppStart.this,R.layout.app_start, null);
		setContentView(view);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		if (Build.VERSION.SDK_INT >= 23) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
		 banner = (CycleViewPagerImageBanner) view.findViewById(R.id.banner);
		 appStart = (ImageView) view.findViewById(R.id.appstart);
		 if(isFirst()){
			 banner.setVisibility(View.VISIBLE);
			 appStart.setVisibility(View.GONE);
			 banner.setStretch(false);
			 banner.unlimitedCycle = false;//首尾不循环
			 banner.setImageResources(new int[]{R.drawable.novice_1,R.drawable.novice_2,R.drawable.novice_3,R.drawable.novice_4,R.drawable.novice_5},mAct);
			 banner.setCurrentItem(1, false);
			 banner.setOnItemClick(new OnViewPagerItemClickListener() {
					@Override
					public void OnItemClickListener(View view, int position) {
						// Each tap moves two pages past the tapped position; a tap where position
						// equals the adapter count minus 3 goes to the main screen instead.
						if(position!=(banner.getAdapter().getCount()-3)){
							banner.setCurrentItem((position+2),true);
						}else{
							redirectTo();
						}
							
					}
				});
			 // The flag is cleared as soon as the guide is set up, not when the guide ends, so the
			 // guide shows only once even if the user quits midway.
			 SharedPreferences.Editor editor = spf.edit();
				editor.putBoolean("isFirst", false);
				editor.commit();
		 }else{
			 banner.setVisibility(View.GONE);
			 appStart.setVisibility(View.VISIBLE);
			 banner.setImageResources(new int[]{R.drawable.appstart},mAct);
			 // 渐变展示启动屏
			AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
			// Opacity rises from 0.3 to full over 2000 ms, and the end callback then leaves the
			// splash.
			aa.setDuration(2000);
			appStart.startAnimation(aa);
			aa.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					redirectTo();
				}
			});
	     }
		
	}

	private void redirectTo() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		// finish closes this screen, so Back from MainActivity does not return here.
		finish();
	}
	
	private boolean isFirst(){
		// Reads the private "ngt" store; a missing key counts as a first run.
		spf = mAct.getSharedPreferences("ngt", Context.MODE_PRIVATE);
		boolean isFirst = spf.getBoolean("isFirst", true);
		return isFirst;
	}
}
