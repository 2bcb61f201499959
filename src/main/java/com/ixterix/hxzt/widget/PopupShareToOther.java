/*
 * Bottom sheet that shares a promotion link fetched from the server to WeChat friends or Moments,
 * QQ, Qzone or Weibo through their SDKs, or shows the link as a QR code with a centred logo in a
 * second popup. The constructor builds the sheet, creates and registers the three SDK clients, and
 * starts the link request. The handler in getShareUrl fills the shareUrl field, and every share
 * path reads that field. share() closes the sheet first, then either waits for the link or
 * dispatches on the mode. show(), dismiss() and the QR popup dim and restore the host activity's
 * window through setWindowAlpha.
 */
package com.ixterix.hxzt.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M660000ResponseRole;
import com.ixterix.hxzt.util.FileUtils;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.UiTools;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.Hashtable;

import dalrolor.protocol.formobile.client.ResultPackage;

public class PopupShareToOther extends PopupWindow implements View.OnClickListener, View.OnLongClickListener{

	/**
	 * Holds the QR code popup created by showPopupWindow; it is separate from this sheet, which is
	 * itself a PopupWindow.
	 */
	private PopupWindow popupWindow;
    private Activity activity;
    private View view;
    private LayoutInflater inflater;
    private View popupWindowView;
    private static final String TAG = "PopupWindowPhoteAndPicture";

    
    /**
     * 微信
     */
    private IWXAPI api;
    private static final String WECHAT_ID = "YOUR_WECHAT_APP_ID";

    /**
     * QQ
     */
    private Tencent mTencent;
    private static final String TENCENT_ID = "YOUR_TENCENT_APP_ID";

    /***
     * 新浪微博
     */
    public static final String WEIBO_APP_KEY      = "YOUR_WEIBO_APP_KEY";         // 应用的APP_KEY
    public static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";  // 应用的回调页
    public static final String WEIBO_SCOPE = 
            "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";		// 应用申请的高级权限
    
    private IWeiboShareAPI  mWeiboShareAPI = null;
    /**
     * Last QR bitmap built in share() case 6; onLongClick saves this same field, so it keeps its
     * previous value if encoding throws.
     */
    private Bitmap bmp = null;
    
    /**
     * Stays null until the server response with msg.what 0 arrives; share() checks it before any
     * platform call is made.
     */
    private M660000ResponseRole shareUrl = null;
    
	public PopupShareToOther(Activity activity, View view) {
		super(activity);

        this.activity = activity;
        this.view = view;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popupWindowView = inflater.inflate(R.layout.popupwindow_share, null);
		LinearLayout llQq        = (LinearLayout) popupWindowView.findViewById(R.id.ll_share_qq);
		LinearLayout llQzone     = (LinearLayout) popupWindowView.findViewById(R.id.ll_share_qzone);
		LinearLayout llFriendzone= (LinearLayout) popupWindowView.findViewById(R.id.ll_share_friendzone);
        LinearLayout llWechat    = (LinearLayout) popupWindowView.findViewById(R.id.ll_share_wechat);

        LinearLayout llWeibo     = (LinearLayout) popupWindowView.findViewById(R.id.ll_share_weibo);
        LinearLayout llQcode     = (LinearLayout) popupWindowView.findViewById(R.id.ll_share_qcode);
        TextView tvCancel        = (TextView) popupWindowView.findViewById(R.id.tv_share_cancel);

		//添加点击事件
        llQq.setOnClickListener(this);
        llQzone.setOnClickListener(this);
		llFriendzone.setOnClickListener(this);
        llWechat.setOnClickListener(this);
		llWeibo.setOnClickListener(this);
        llQcode.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
        
        this.setContentView(popupWindowView);

        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable so the sheet takes key events such as Back and closes on them.
        setFocusable(true);
        setAnimationStyle(R.style.AnimationBottomFade);
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        setBackgroundDrawable(dw);
        
        /**
         * 腾讯qq
         */
        mTencent = Tencent.createInstance(TENCENT_ID, activity.getApplicationContext());
        
        /**
         * 微信
         */
        api = WXAPIFactory.createWXAPI(activity, WECHAT_ID, true);
		// Each SDK client is registered once here, before any later sendReq or sendRequest call.
		api.registerApp(WECHAT_ID);
		
		/***
		 * 新浪微博
		 */
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, WEIBO_APP_KEY);
        mWeiboShareAPI.registerApp();
        
        //点击空白区域隐藏
        popupWindowView.setOnTouchListener(new View.OnTouchListener() {
            // Dismisses the sheet on a finger release above the content view's top offset; it
            // returns true for every event, so touches never pass through.
            public boolean onTouch(View v, MotionEvent event) {
                int height = popupWindowView.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                    	dismiss();
                    }
                }
                return true;
            }
        });
        // Starts the fetch at construction so the link is usually ready before the user picks a
        // target.
        getShareUrl();
	}
	
	/**
	 * 显示popupWindow
	 */
	public void show() {
		// Dims the activity behind the sheet; dismiss() undoes this.
		setWindowAlpha(0.5f);
		this.showAtLocation(this.view, Gravity.BOTTOM, 0, 0);
	}


	@Override
	public void dismiss() {
		super.dismiss();
		// share() calls this before opening any target, so the dim is always reset first;
		// showPopupWindow then dims the window again for the QR popup.
		setWindowAlpha(1.0f);
	}
	
    /**设置添加屏幕的背景透明度
    * @param alpha
    */
    private void setWindowAlpha(float alpha) {
       WindowManager.LayoutParams windowLP = activity.getWindow().getAttributes();
       windowLP.alpha = alpha;
       // Exact float compare; only the 1.0 passed by dismiss paths clears the dim flag, and every
       // other value sets it.
       if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
       } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
       }
       activity.getWindow().setAttributes(windowLP);
    }


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.ll_share_friendzone:
			share(1);
			break;
		case R.id.ll_share_wechat:
			share(2);
			break;
		case R.id.ll_share_qq:
			share(3);
			break;
		case R.id.ll_share_qzone:
			share(4);
			break;
		case R.id.ll_share_weibo:
			share(5);
			break;
		case R.id.ll_share_qcode:
			share(6);
			break;
		case R.id.tv_share_cancel:
			dismiss();
			UiTools.backgroundAlpha(1f, activity);
			break;
		}
	}

	/**
	 * 点击中事件处理
	 * @param mode 1：微信朋友圈
	 *             2：微信好友
	 *             3：QQ好友
	 *             4：空间
	 *             5：微博
	 *             6：二维码
	 */
	private void share(int mode) {
		// Closes the sheet even when the link is missing, so the user must reopen it and tap
		// again; the tapped mode is not retried.
		dismiss();
		if(shareUrl == null){
			UiTools.showToast("请耐心等待获取推广链接");
			// Closed by the response handler in getShareUrl() whatever msg.what is.
			progressDialog =ProgressDialog.show(activity, "","正在获取推广链接...");
			// Every tap made while the link is missing sends another request and replaces the
			// progressDialog field.
			getShareUrl();
			
		}else{
			Bundle bundle = new Bundle();
			switch (mode) {
			case 1:
				wechatShare(1);
				break;
			case 2:
				wechatShare(0);
				break;
			case 3:
				
				// For QQ the Tencent SDK reads raw string keys; req_type 1 selects its default
				// text-with-link share, and imageUrl is a single string.
				bundle.putInt("req_type", 1);
				bundle.putString("title", NGTUtils.getStrResource(R.string.share_title));
		        bundle.putString("summary", NGTUtils.getStrResource(R.string.share_content));
		        bundle.putString("targetUrl", shareUrl.getUrl());
		        bundle.putString("imageUrl", 
		        		NGTUtils.getStrResource(R.string.share_icon));
		        bundle.putString("appName", 
		        		NGTUtils.getStrResource(R.string.app_name));

		        mTencent.shareToQQ(activity, bundle , new BaseUiListener()); 
				break;
			case 4:
				bundle.putInt("req_type", 1);
				bundle.putString("title",NGTUtils.getStrResource(R.string.share_title));
		        bundle.putString("summary", NGTUtils.getStrResource(R.string.share_content));
		        bundle.putString("targetUrl",shareUrl.getUrl());
		        ArrayList<String> imgUrls = new ArrayList<String>();
		        imgUrls.add(NGTUtils.getStrResource(R.string.share_icon));
		        // Qzone takes imageUrl as a list of strings rather than the single string used for
		        // QQ.
		        bundle.putStringArrayList("imageUrl",imgUrls);
		        
		        mTencent.shareToQzone(activity, bundle, new BaseUiListener());
				break;
			case 5:

				ShareContent shareContent = new ShareContent(NGTUtils.getStrResource(R.string.share_title),
						NGTUtils.getStrResource(R.string.share_content),
						shareUrl.getUrl(),
						R.drawable.app_launcher);

				shareWebPage(shareContent, activity);
				break;
			case 6:
				// The logo comes from a resource, so its size decides the scaled logo size in
				// createCode.
				Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_app);
		        
		        try {
					 bmp = createCode(shareUrl.getUrl(), icon);
				} catch (WriterException e) {
					e.printStackTrace();
				}
		        showPopupWindow(bmp);
				break;
			}
		}
	}

	private ProgressDialog progressDialog = null;
	private void getShareUrl(){
		M660000ResponseRole role = new M660000ResponseRole();
		// The Handler binds to the looper of the calling thread (the UI thread when called from
		// the constructor), so the field and dialog updates run there.
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				ResultPackage result = (ResultPackage)msg.obj;
				result.getMessage();
				// 0 means success; the payload is unwrapped twice, from the page object to the
				// response role.
				if(msg.what == 0){
					MBaseWidthPageRole rolePage = (MBaseWidthPageRole) result.getResultObject();
					shareUrl = (M660000ResponseRole) rolePage.getResultObject();
					Log.e("@@@@@", shareUrl.getUrl());
				}
				if(progressDialog != null){
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		};
		Api.requestWithoutRole(660000, role, handler);
	}
	
	/**
	 * 微信分享
	 * @param flag 0：分享到微信好友
	 *             1：分享到微信朋友圈
	 */
    private void wechatShare(int flag) {
        // Returns before building any message when the WeChat client is not installed, so no
        // request is sent.
        if (!api.isWXAppInstalled()) {
        	UiTools.showToast("您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl.getUrl();
        
        
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = NGTUtils.getStrResource(R.string.share_title);
        msg.description = NGTUtils.getStrResource(R.string.share_content);
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.app_launcher);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond time gives each request a distinct transaction string, which the SDK
        // echoes back in its response.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Per the WeChat SDK, scene 0 is a chat session and 1 is Moments, which matches the flag
        // mapping in onClick.
        req.scene = flag;
		api.sendReq(req);
    }
    
    /**
     * 手机QQ分享监听接口
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
        }
        @Override
        public void onError(UiError e) {
        }
        @Override
        public void onCancel() {

        }
    }

    /**
     * 微博分享
     * @param shareContent 分享内容
     * @param context 用于加载缩略图的上下文
     */
    private void shareWebPage(ShareContent shareContent, Context context) {
        // 1. 创建微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = getWebpageObj(shareContent, context);

        // 2. 创建微博的分享请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = buildTransaction("sinatext");
        request.message     = weiboMessage;

        mWeiboShareAPI.sendRequest(activity, request);
    }
    
    /**
     * 唯一标识
     * @param type 发送类型(official、sinatext)
     * @return 
     */
    private String buildTransaction(String type) {
        // A type of "sinatext" yields "sinatext" followed by the millisecond count; a null type
        // yields just the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 微博分享设置
     * @param shareContent 分享内容
     * @param context 用于加载缩略图的上下文
     * @return 分享设置
     */
    private WebpageObject getWebpageObj(ShareContent shareContent, Context context) {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID gives each shared web page object its own identity.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareContent.getTitle();
        mediaObject.description = shareContent.getContent();
        
        
        // 设置缩略图
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), shareContent.getPicResource());
        mediaObject.setThumbImage(bmp);

        mediaObject.actionUrl = shareContent.getURL();
        mediaObject.defaultText = shareContent.getContent();
        return mediaObject;
    }
	
    /**
     * Immutable holder for one Weibo share's title, body text, link and thumbnail resource id.
     */
    public class ShareContent{
        private int picResource;//图片资源
        private String title;// 分享标题
        private String context;// 正文
        private String url;// wap地址
        
        protected int getShareWay(){
            return 3;
        }
        
        protected String getContent(){
        	return context;
        }
        
        protected String getTitle(){
        	return title;
        }
        
        protected String getURL(){
        	return url;
        }
        
        protected int getPicResource(){
        	return picResource;
        }
        
        public ShareContent (String title,String context,String url,int resouce){
        	this.title = title;
        	this.context = context;
        	this.url = url;
        	this.picResource = resouce;
        }

    }

    
	// ---------------------- 创建二维码 ----------------------
//	设置文本和Logo的大小
	private static final int CODE_WIDTH = 550;
//	最大值是110
	private static final int  LOGO_WIDTH_MAX = 110;
	/**
	 * Logos 550 px or larger on a side are scaled to 55 px on that side; smaller ones are scaled
	 * up or down to 110 px.
	 */
	private static final int  LOGO_WIDTH_MIN = 55;
	
	private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;
    
    
    /**
     * 生成包含logo的二维码
     * @param text 字符串
     * @param logo logo
     * @return 返回二维码位图
     */
    public Bitmap createCode(String text ,Bitmap logo) throws WriterException{


        // Width and height are chosen independently, so a 600x200 logo becomes 55x110 and its
        // aspect ratio may change.
        int logoWidth_ = logo.getWidth() >= CODE_WIDTH ? LOGO_WIDTH_MIN : LOGO_WIDTH_MAX;
        int logoHeight = logo.getHeight() >= CODE_WIDTH ? LOGO_WIDTH_MIN : LOGO_WIDTH_MAX;

        //对logo进行缩放处理
        Matrix matrix = new Matrix();
        // Example: a 200 px wide logo gives a scale of 110/200 = 0.55.
        float scaleWidth = ((float) logoWidth_) / logo.getWidth();
        float scaleHeight = ((float) logoHeight ) / logo.getHeight();
        // 缩放大小
        matrix.setScale(scaleWidth, scaleHeight);
        // 设置logo
        logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, false);
        // The size is read again from the scaled bitmap because createBitmap rounds the scaled
        // dimensions, and the paste loop below must use the real size.
        int logoWidth = logo.getWidth();
        int logoHeight_= logo.getHeight();

        // Error correction level H lets the code stay readable even though the centre modules are
        // painted over by the logo.
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        //容错级别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MAX_SIZE, LOGO_WIDTH_MAX); //最大
        hints.put(EncodeHintType.MIN_SIZE, LOGO_WIDTH_MIN); //最小
        hints.put(EncodeHintType.MARGIN, 2); //空白边距, default is 4

        // 生成二维码矩阵
		BitMatrix matrix2 = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, CODE_WIDTH, CODE_WIDTH, hints);
        // The bitmap takes the size of the matrix the encoder returns, not the requested
        // CODE_WIDTH.
        int width = matrix2.getWidth();
        int height = matrix2.getHeight();
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int halfW = width / 2;
        int halfH = height / 2;

        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The bounds are strict, so with a 550 matrix and a 110 logo x runs from 221 to
                // 329 and the logo's pixel 0 row and column are never used.
                if (x > halfW - logoWidth/2 && x < halfW + logoWidth/2 &&
                        y > halfH - logoHeight_/2 && y < halfH + logoHeight_/2) {
                    // Maps matrix coordinates into the logo: x = 221 reads logo column 221 - 275 +
                    // 55 = 1.
                    pixels[y * width + x] = logo.getPixel(x - halfW + logoWidth/2, y - halfH + logoHeight_/2);
                }
                else {
                    // Outside the logo area each module becomes opaque black or white.
                    pixels[y * width + x] = matrix2.get(x, y) ? BLACK : WHITE;
                }
            }
        }
        // ARGB_8888 keeps the logo's alpha and colours that were copied into the pixel array.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;

    }
    
    
    /**
     * 显示二维码窗口
     * @param bmp 二维码图片
     */
	private void showPopupWindow(final Bitmap bmp) {
		
		// A new layout is inflated on each call; the outer container is emptied and only the
		// generated ImageView is shown in it.
		View popupWindowView = inflater.inflate(R.layout.popupwindow_qcode, null);
		LinearLayout outer     = (LinearLayout) popupWindowView.findViewById(R.id.ll_outer);
		outer.removeAllViewsInLayout();
		ImageView iv = new ImageView(activity);
		iv.setImageBitmap(bmp);
		outer.addView(iv);
		// Long-pressing the code saves this bitmap to the gallery; returning false leaves the
		// event unconsumed.
		iv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
		        FileUtils.saveImageToGallery(activity, bmp);
				return false;
			}
		});
		
        // Focusable, so the QR popup takes Back and outside touches while it is open.
        popupWindow = new PopupWindow(popupWindowView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // 动画效果
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        // 背景颜色
        ColorDrawable dw = new ColorDrawable(0xFFFFFFFF);
        popupWindow.setBackgroundDrawable(dw);
        
        View rootview = activity.getWindow().getDecorView();
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);

		setWindowAlpha(0.5f);
        // 设置背景透明度
        popupWindow.setOnDismissListener(new OnDismissListener() {

            // Restores full window alpha when the QR popup closes, matching the 0.5 dim set just
            // above.
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

	}

	@Override
	public boolean onLongClick(View v) {
		// Saves the bmp field only for a view with id iv_qcode; false leaves the long click
		// unconsumed.
		switch (v.getId()) {
		case R.id.iv_qcode:
	        FileUtils.saveImageToGallery(activity, bmp);
			break;
		}
		return false;
	}
}
