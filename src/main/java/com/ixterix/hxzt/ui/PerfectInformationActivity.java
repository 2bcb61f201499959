/*
 * Lets the logged-in user edit their profile and submit it. initView fills the fields from the
 * login response held by AppContext. Tapping the avatar opens a popup whose buttons lead either to
 * Crop's image picker or to the camera, and either path ends in a crop. handleCrop shrinks the
 * cropped image to about 32 pixels and stores its string form in mImageStr. The submit menu item
 * calls requestData, which sends request 681023; when the return code is 0 it writes the edited
 * values back into the shared login response and closes the screen. Temporary image files are
 * recorded in mTempFiles and deleted in onDestroy.
 */
package com.ixterix.hxzt.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixterix.hxzt.R;
import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.avatar.Crop;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.bean.common.M661002ResponseRole;
import com.ixterix.hxzt.bean.common.M681023RequestRole;
import com.ixterix.hxzt.bean.common.M681023ResponseRole;
import com.ixterix.hxzt.util.NGTUtils;
import com.ixterix.hxzt.util.PermissionApplicationUtil;
import com.ixterix.hxzt.util.UiTools;
import com.ixterix.hxzt.widget.PopupWindowSelectDateTime;
import com.ixterix.hxzt.widget.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.ResultPackage;

public class PerfectInformationActivity extends BaseActivity {

    private Button mBtnPhoto;
    private Button mBtnCancel;
    private Button mBtnPicture;
    /**
     * Folder named Temp under external storage, created in initView. It is the parent of every
     * camera target and crop output made here.
     */
    private File mTempDir;
    /**
     * Every camera target and crop output file is added here before it is used. onDestroy deletes
     * exactly these files, including ones from flows the user cancelled.
     */
    private final List<File> mTempFiles = new ArrayList<File>();
    /**
     * Path of the latest camera target file. It stays null until the camera has been launched, so
     * a camera result that arrives without it is ignored.
     */
    private String mCurrentPhotoPath;
    /**
     * String form of the head image sent on submit. It starts from the login response's head image
     * and is replaced only by a crop whose string is shorter than 4000 characters.
     */
    private String mImageStr;
    /**
     * Request code that marks a camera result in onActivityResult, kept apart from
     * Crop.REQUEST_PICK and Crop.REQUEST_CROP.
     */
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1458;
    EditText mEtSignature;
    RoundImageView mIvAvatarIcon;
    EditText mEtNickName;
    TextView mEtRealName;
    TextView mTvBirthday;
    EditText mEtFixedNumber;
    EditText mEtMobileNumber;
    EditText mEtPostCode;
    EditText mEtQQ;
    EditText mEtWx;
    EditText mEtEmail;
    EditText mEtLocation;
    /**
     * Login response taken from AppContext. It supplies the initial field values, and after a
     * successful submit it is updated and stored back.
     */
    M661002ResponseRole m661002ResponseRole;

    private PopupWindow popupWindow;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_information);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        PermissionApplicationUtil.permissinStorage(this);
        mEtSignature = (EditText) findViewById(R.id.et_information_signature);
        mIvAvatarIcon = (RoundImageView) findViewById(R.id.avatar_icon);
        mEtNickName = (EditText) findViewById(R.id.et_information_nick_name);
        mEtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every space from the nickname by splitting on " " and joining the
                // pieces, so "a b" becomes "ab". The setText call fires this watcher again, but
                // the new text has no space, so the second pass does nothing. setSelection(start)
                // puts the cursor where the edit began: typing a space at index 1 of "ab" leaves
                // "ab" with the cursor at 1.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 += str[i];
                    }
                    mEtNickName.setText(str1);
                    mEtNickName.setSelection(start);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtRealName = (TextView) findViewById(R.id.et_information_real_name);
        // The real-name view only reacts to clicks here; onClick decides whether to open
        // RealNameActivity.
        mEtRealName.setOnClickListener(this);
        mTvBirthday = (TextView) findViewById(R.id.tv_information_birthday);
        mEtFixedNumber = (EditText) findViewById(R.id.et_information_fixed_number);
        mEtMobileNumber = (EditText) findViewById(R.id.et_information_telphone);
        mEtPostCode = (EditText) findViewById(R.id.et_information_postal_code);
        mEtQQ = (EditText) findViewById(R.id.et_information_qq);
        mEtWx = (EditText) findViewById(R.id.et_information_wx);
        mEtEmail = (EditText) findViewById(R.id.et_information_email);
        mEtLocation = (EditText) findViewById(R.id.et_information_location);

        m661002ResponseRole = AppContext.getInstance().getmUserLoginResponseRole();

        if (m661002ResponseRole != null) {
            mEtFixedNumber.setText(m661002ResponseRole.getFixedNumber());
            mEtMobileNumber.setText(m661002ResponseRole.getMobileNumber());
            mEtPostCode.setText(m661002ResponseRole.getPostCode());
            mEtNickName.setText(m661002ResponseRole.getCustNickname());
            mEtRealName.setText(m661002ResponseRole.getCustName());
            mTvBirthday.setText(m661002ResponseRole.getBirthDate());
            mEtQQ.setText(m661002ResponseRole.getQqNumber());
            mEtWx.setText(m661002ResponseRole.getWechatNumber());
            mEtEmail.setText(m661002ResponseRole.getEmailText());
            mEtLocation.setText(m661002ResponseRole.getAddressText());
            mImageStr = m661002ResponseRole.getCustHeadImg();
            mEtSignature.setText(m661002ResponseRole.getCustIntroduction());
        }
        mIvAvatarIcon.setOnClickListener(this);
        mTvBirthday.setOnClickListener(this);
        // The avatar is decoded only when the stored head image string is not empty. Otherwise the
        // layout's default image stays.
        if (m661002ResponseRole != null && m661002ResponseRole.getCustHeadImg().length() != 0) {
            mIvAvatarIcon.setImageBitmap(NGTUtils.convertStringToIcon(
                    AppContext.getInstance().getmUserLoginResponseRole().getCustHeadImg()));
        }

        // Camera shots and crop outputs are written under this folder, and onDestroy deletes only
        // the files this screen created there.
        mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_icon:
                showPopupWindow();
                break;
            case R.id.et_information_real_name:
                // RealNameActivity opens only while the real-name field is empty, so a name that
                // is already filled in cannot be changed from this screen.
                if (mEtRealName.getText().toString().length() == 0) {
                    Intent intent = new Intent(this, RealNameActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_information_birthday:
                // The birthday picker is given mTvBirthday both as the target view and as the
                // anchor, and it is shown at the bottom of the screen.
                PopupWindowSelectDateTime popDate = new PopupWindowSelectDateTime(this,
                        mTvBirthday, true);
                popDate.setDateTimeType(1);
                popDate.showAtLocation(mTvBirthday, Gravity.BOTTOM, 0, 0);
                break;
            // These three ids exist only in the popup, and showPopupWindow assigns popupWindow
            // before it attaches this listener, so popupWindow is set whenever these cases run.
            case R.id.btn_modify_personal_photo:
                Crop.pickImage(this);
                popupWindow.dismiss();
                break;
            case R.id.btn_modify_personal_picture:
                getImageFromCamera();
                popupWindow.dismiss();
                break;
            case R.id.btn_modify_personal_cancel:
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    //相机获取图片
    protected void getImageFromCamera() {
        // Runs only when permissinCamera returns true. The target file is named "Temp_camera"
        // followed by the current milliseconds, so each shot gets a new file. It is added to
        // mTempFiles before the camera starts, so it is deleted even if the user backs out.
        if (PermissionApplicationUtil.permissinCamera(this)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            String saveDir = "Temp_camera"
                    + String.valueOf(System.currentTimeMillis());
            File parentFile = new File(mTempDir, saveDir);
            mTempFiles.add(parentFile);
            Uri uri = Uri.fromFile(parentFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                        "com.ixterix.hxzt.fileprovider", parentFile));
            } else {
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            mCurrentPhotoPath = uri.getPath();
            startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMEIA);
        }
    }

    //弹出POPWindow
    private void showPopupWindow() {
        // A new popup is built on every avatar tap. The popup is focusable, the window is dimmed
        // to 0.5 while it is shown, and the dismiss listener restores full opacity whether a
        // button or an outside touch closes it.
        View view = this.getLayoutInflater().inflate(R.layout.popupwindow_modify_personal, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.showAtLocation(this.getLayoutInflater().inflate(R.layout.activity_main, null),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        backgroundAlpha(0.5f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The buttons are looked up in the popup's own view and routed to this activity's onClick.
        mBtnPhoto = (Button) view.findViewById(R.id.btn_modify_personal_photo);
        mBtnCancel = (Button) view.findViewById(R.id.btn_modify_personal_cancel);
        mBtnPicture = (Button) view.findViewById(R.id.btn_modify_personal_picture);
        mBtnPhoto.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnPicture.setOnClickListener(this);
    }

    /**
     * Sets the whole window's alpha and adds FLAG_DIM_BEHIND for any value other than 1. The flag
     * is cleared only at exactly 1, as the popup's dismiss listener passes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    //获取图片回调
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Results that are not RESULT_OK, such as a cancelled camera or picker, are dropped. Their
        // temp files stay listed and are removed in onDestroy.
        if (resultCode == RESULT_OK) {
            // A REQUEST_PICK result carries the chosen image's Uri in getData, and that image is
            // cropped. A REQUEST_CROP result carries the crop output.
            if (requestCode == Crop.REQUEST_PICK) {
                beginCrop(result.getData());//开始裁剪
            } else if (requestCode == Crop.REQUEST_CROP) {
                handleCrop(resultCode, result);//处理结果
            } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && mCurrentPhotoPath != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果sdk在7.0以上
                    Uri imageUri = FileProvider.getUriForFile(this,
                            "com.ixterix.hxzt.fileprovider", new File(mCurrentPhotoPath));
                    beginCrop(imageUri);
                } else {
                    beginCrop(Uri.fromFile(new File(mCurrentPhotoPath)));
                }
            }
        }
    }

    //裁剪图片
    private void beginCrop(Uri uri) {
        // Each crop writes to a new "Temp_" file named with the current milliseconds inside
        // mTempDir. The file is registered for deletion before Crop starts, and its Uri is the
        // output Crop is told to use.
        String fileName = "Temp_" + String.valueOf(System.currentTimeMillis());
        File parentFile = new File(mTempDir, fileName);
        mTempFiles.add(parentFile);
        Uri outputUri = Uri.fromFile(parentFile);
        new Crop(uri).output(outputUri).setCropType(true).start(this);
    }

    //裁剪到Icon上指定大小,显示和预览小图Icon
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // Reads the crop output path back from the result and decodes it at a reduced size
            // before turning it into a string with NGTUtils.convertIconToString.
            Bitmap imgeBitmap = getSmallBitmap(Crop.getOutput(result).getPath());
            String imageStr = NGTUtils.convertIconToString(imgeBitmap);
            // Logs the encoded length, which is the value compared against 4000 below.
            Log.e(getPackageName(), String.valueOf(imageStr.length()));
            // Encoded avatars of 4000 characters or more are rejected. mImageStr keeps its earlier
            // value, so a later submit resends the earlier head image.
            if (imageStr.length() < 4000) {
                mImageStr = imageStr;
                mIvAvatarIcon.setImageBitmap(imgeBitmap);
            } else {
                UiTools.showToast("您上传的图片过大，上传失败");
            }
        }
    }

    /**
     * Decodes in two passes. The first pass reads only outWidth and outHeight without allocating
     * pixels. The second decodes with the sample size chosen for a 32 by 32 target.
     */
    public Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 32, 32);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * Takes the smaller of the rounded height and width ratios, so neither side is shrunk much
     * below the request. For a 640-wide, 480-tall image: heightRatio is round(480/32)=15 and
     * widthRatio is round(640/32)=20, giving 15. BitmapFactory then rounds that down to a power of
     * two, 8, which decodes to 80 by 60. An image no larger than 32 on either side keeps 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
    @Override
    public void requestData() {
        // The dialog opened here is dismissed only in the handler. Each field is sent as its text,
        // an empty field as "", and a null mImageStr as "".
        progressDialog = ProgressDialog.show(mAct, "", "正在提交...");
        M681023RequestRole request = new M681023RequestRole();
        request.setCustHeadImg(mImageStr != null ? mImageStr : "");
        request.setCustNickname(mEtNickName.getText().toString().length() > 0 ? mEtNickName.getText().toString() : "");
        request.setMobileNumber(mEtMobileNumber.getText().toString().length() > 0 ? mEtMobileNumber.getText().toString() : "");
        request.setFixedNumber(mEtFixedNumber.getText().toString().length() > 0 ? mEtFixedNumber.getText().toString() : "");
        request.setPostCode(mEtPostCode.getText().toString().length() > 0 ? mEtPostCode.getText().toString() : "");
        request.setEmailText(mEtEmail.getText().toString().length() > 0 ? mEtEmail.getText().toString() : "");
        request.setQqNumber(mEtQQ.getText().toString().length() > 0 ? mEtQQ.getText().toString() : "");
        request.setWechatNumber(mEtWx.getText().toString().length() > 0 ? mEtWx.getText().toString() : "");
        request.setBirthDate(mTvBirthday.getText().toString().length() > 0 ? mTvBirthday.getText().toString() : "");
        request.setAddressText(mEtLocation.getText().toString().length() > 0 ? mEtLocation.getText().toString() : "");
        request.setCustIntroduction(mEtSignature.getText().toString().length() > 0 ? mEtSignature.getText().toString() : "");

        // The Handler is created on the thread that calls requestData, the UI thread when called
        // from the menu, so handleMessage can touch views. msg.obj is expected to be a
        // ResultPackage.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                progressDialog.dismiss();
                ResultPackage resultPackage = (ResultPackage) msg.obj;
                String msgStr = resultPackage.getMessage();
                // On return code 0 the same values sent in the request are copied into the login
                // response, except the real name, which this screen does not edit. The completion
                // rate comes from the M681023ResponseRole nested in the MBaseWidthPageRole result.
                // The updated response is then stored in AppContext and the screen finishes. The
                // server message is shown as a toast whether or not the code is 0.
                if (resultPackage.getReturnCode() == 0) {
                    m661002ResponseRole.setCustHeadImg(mImageStr != null ? mImageStr : "");
                    m661002ResponseRole.setCustNickname(mEtNickName.getText().toString().length() > 0 ? mEtNickName.getText().toString() : "");
                    m661002ResponseRole.setEmailText(mEtEmail.getText().toString().length() > 0 ? mEtEmail.getText().toString() : "");
                    m661002ResponseRole.setQqNumber(mEtQQ.getText().toString().length() > 0 ? mEtQQ.getText().toString() : "");
                    m661002ResponseRole.setWechatNumber(mEtWx.getText().toString().length() > 0 ? mEtWx.getText().toString() : "");
                    m661002ResponseRole.setBirthDate(mTvBirthday.getText().toString().length() > 0 ? mTvBirthday.getText().toString() : "");
                    m661002ResponseRole.setAddressText(mEtLocation.getText().toString().length() > 0 ? mEtLocation.getText().toString() : "");
                    m661002ResponseRole.setPostCode(mEtPostCode.getText().toString().length() > 0 ? mEtPostCode.getText().toString() : "");
                    m661002ResponseRole.setMobileNumber(mEtMobileNumber.getText().toString().length() > 0 ? mEtMobileNumber.getText().toString() : "");
                    m661002ResponseRole.setFixedNumber(mEtFixedNumber.getText().toString().length() > 0 ? mEtFixedNumber.getText().toString() : "");
                    m661002ResponseRole.setCustIntroduction(mEtSignature.getText().toString().length() > 0 ? mEtSignature.getText().toString() : "");
                    MBaseWidthPageRole mBaseWidthPageRole = (MBaseWidthPageRole) resultPackage.getResultObject();
                    M681023ResponseRole response = (M681023ResponseRole) mBaseWidthPageRole.getResultObject();
                    m661002ResponseRole.setCustInfoRate(response.getCustInfoRate());
                    AppContext.getInstance().setmUserLoginResponseRole(m661002ResponseRole);
                    finish();
                }
                UiTools.showToast(msgStr);
            }
        };
        // Sends the request under code 681023, matching the request and response role types, and
        // delivers the reply to the handler above.
        Api.requestWithRole(681023, new M681023ResponseRole(), handler, request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.infomation_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The menu's submit item is the only path to requestData in this class.
            case R.id.submit:
                requestData();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 删除本界面生成的临时图片
        if (mTempDir.exists()) {
            for (File file : mTempFiles) {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

}
