/*
 * Shows a user's profile card and lets the viewer follow that user. It inflates widget_bull_person
 * and binds its child views. It is filled by one of the setUserInfo overloads, chosen by the
 * response type at hand. Tapping back finishes the Activity given to setmAct. Tapping the follow
 * box sends a follow request, but only when AppContext holds a reserve parameter role. The reply
 * comes back through mHandler, which relabels the view carried in the message.
 */
package com.ixterix.hxzt.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.bean.common.M660002ResponseRole;
import com.ixterix.hxzt.bean.common.M671006ResponseRole;
import com.ixterix.hxzt.bean.common.M681006ResponseRole;
import com.ixterix.hxzt.bean.common.M683001ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;

public class BullPersonView extends RelativeLayout implements View.OnClickListener {
	private Context context;
	private ImageView ivBack;
	private Activity mAct;
	private RoundImageView rivAvatar;
	private TextView tvName;
	private TextView tvNiuzhi;
	private TextView tvFans;
	private CheckBox cbFocus;
	private TextView tvSignNote;
	private TextView tvWinRate;
	private TextView tvBestProfit;
	private TextView tvOperationNum;
	private String custCode;
	
	public BullPersonView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public BullPersonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	public BullPersonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.widget_bull_person, this);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		rivAvatar = (RoundImageView) findViewById(R.id.riv_avatar);
		tvName = (TextView) findViewById(R.id.tv_bullperson_name);
		tvNiuzhi = (TextView) findViewById(R.id.tv_bullperson_niuzhi);
		tvFans = (TextView) findViewById(R.id.tv_bullperson_fans);
		cbFocus = (CheckBox) findViewById(R.id.cb_bullperson_focus);
		cbFocus.setOnClickListener(this);
		tvSignNote = (TextView) findViewById(R.id.tv_bullperson_sign_note);
		tvWinRate = (TextView) findViewById(R.id.tv_bullperson_winrate);
		tvBestProfit = (TextView) findViewById(R.id.tv_bullperson_bestprofit);
		tvOperationNum = (TextView) findViewById(R.id.tv_bullperson_operationnum);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				// setmAct must have been called first; otherwise mAct is null here.
				mAct.finish();
				break;
			case R.id.cb_bullperson_focus:
				if (AppContext.getInstance().getReserveParameterRole() != null) {
					// custCode is assigned by the M660002, M671006 and M681006 overloads, so one
					// of them must run before the follow box is tapped. The box and its new
					// checked state are passed along for the reply.
					Api.requestFollow(custCode, mHandler, cbFocus, cbFocus.isChecked(), mAct);
				} else {
					// Without a stored role, no request is sent and the user is asked to log in.
					UiTools.showToast("请先登录");
				}
				break;
		}
	}
	
	/**
	 * msg.obj must be a TextView. what 0 sets the "unfollow" label and 1 sets the "+follow" label.
	 * Any other value only re-enables the view and resets the check box.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			TextView follow = (TextView) msg.obj;
			follow.setClickable(true);
			// 复位勾选状态(请求中的标记),下一次点击才会再发送请求
			cbFocus.setChecked(true);
			switch (msg.what){
				case 0:
					follow.setText("取消关注");
					break;
				case 1:
					follow.setText("+关注");
					break;
			}
		}
	};
	
	public void setmAct(Activity mAct) {
		this.mAct = mAct;
		NGTUtils.initAfterSetContentView(mAct, this.findViewById(R.id.ll_user_info_background));
	}
	
	public static final int NIUREN_MODE = 2;
	
	public void setUserInfo(M660002ResponseRole role){
		this.custCode = role.getCustCode();
		tvName.setText(role.getCustNickname());
		// intValue drops the fraction, so a value of 87.9 shows as 87.
		tvNiuzhi.setText(""+role.getBullValue().intValue());
		tvFans.setText(role.getBullFuns()+"人");
		// getAttentFlag must not be null here. A flag of "1" picks the focused label and any other
		// value picks plus_focus.
		if(role.getAttentFlag().equals("1")){
			this.cbFocus.setChecked(true);
			this.cbFocus.setText(NGTUtils.getStrResource(R.string.focused));
		}else{
			this.cbFocus.setChecked(true);
			this.cbFocus.setText(NGTUtils.getStrResource(R.string.plus_focus));
		}
		invalidate();
	}
	public void setUserInfo(M671006ResponseRole role){
		this.custCode = role.getCustCode();
		this.tvName.setText(role.getCustNickname());
		// The avatar is replaced only for a non-empty image string. A string that fails to decode
		// falls back to the default avatar, and an empty one leaves the current image.
		if(role.getCustHeadImg()!=null&&role.getCustHeadImg().length()>0){
			Bitmap b = NGTUtils.convertStringToIcon(role.getCustHeadImg());
			if(b==null){
				rivAvatar.setImageResource(R.drawable.icon_default_avatar);
			}else{
				rivAvatar.setImageBitmap(b);
			}
		}
		this.tvNiuzhi.setText(""+role.getBullValue().intValue());
		this.tvFans.setText(role.getBullFuns()+"人");
		// The win rate is scaled as received, with no ×100, unlike the M681006 overload.
		this.tvWinRate.setText(""+NGTUtils.scaleDouble(role.getPlanWinPer(),2)+"%");
		if(role.getAttentFlag().equals("1")){
			this.cbFocus.setChecked(true);
			this.cbFocus.setText(NGTUtils.getStrResource(R.string.focused));
		}else{
			this.cbFocus.setChecked(true);
			this.cbFocus.setText(NGTUtils.getStrResource(R.string.plus_focus));
		}
		invalidate();
	}
	
	public void setUserInfo(M681006ResponseRole role){
		// Kept so a later follow tap can send the customer code.
		this.custCode = role.getCustCode();
		this.tvName.setText(role.getCustNickname());
		if(role.getCustHeadImg()!=null&&role.getCustHeadImg().length()>0){
			Bitmap b = NGTUtils.convertStringToIcon(role.getCustHeadImg());
			if(b==null){
				this.rivAvatar.setImageResource(R.drawable.icon_default_avatar);
			}else{
				this.rivAvatar.setImageBitmap(b);
			}
		}
		this.tvSignNote.setText(role.getCustIntroduction());
		this.tvNiuzhi.setText(""+role.getBullValue().intValue());
		this.tvFans.setText(role.getBullFuns()+"人");
		// These rates arrive as fractions. A rate of 0.5 becomes 50 before it is scaled to two
		// decimals and given a % sign.
		this.tvWinRate.setText(""+NGTUtils.scaleDouble(role.getPlanWinPer()*100.0, 2)+"%");
		this.tvBestProfit.setText(""+NGTUtils.scaleDouble(role.getBestYieldRate()*100.0, 2)+"%");
		// Comparing from the literal side accepts a null flag, which then gets the plus_focus
		// label.
		if("1".equals(role.getAttentFlag())){
			this.cbFocus.setChecked(true);
			this.cbFocus.setText(NGTUtils.getStrResource(R.string.focused));
		}else{
			this.cbFocus.setChecked(true);
			this.cbFocus.setText(NGTUtils.getStrResource(R.string.plus_focus));
		}
		invalidate();
	}
	/**
	 * Updates only the three statistics fields and leaves custCode unset, so this overload alone
	 * does not prepare a follow tap.
	 */
	public void setUserInfo(M683001ResponseRole role){
		this.tvWinRate.setText(""+NGTUtils.scaleDouble(role.getPlanWinPer()*100.0, 2)+"%");
		this.tvBestProfit.setText(""+NGTUtils.scaleDouble(role.getMaximumYield()*100.0, 2)+"%");
		this.tvOperationNum.setText(role.getNumberOfPlan().intValue()+"");
	}
}
