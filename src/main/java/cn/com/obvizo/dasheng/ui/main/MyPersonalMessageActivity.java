/*
 * Shows and edits the signed-in member's profile: nickname, sex, phone, region, ID number and
 * avatar. initView and onRestart load the stored LoginInfo from UserDBHelper into the views, and
 * onRestart also takes a region from the "SP" preferences. The save button runs updateMember,
 * which sends the edited values to the server; onHttpRecvOK then writes them back to the local
 * record and sends a broadcast. The avatar follows its own chain: a dialog picks album or camera,
 * the image is cropped, and onActivityResult writes it to the image cache folder. uploadUserLogo
 * then sends that file, and the returned URL is stored and shown.
 */
package cn.com.obvizo.dasheng.ui.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.obvizo.dasheng.api.DaShengGas;
import cn.com.obvizo.dasheng.command.GetImageRequest;
import cn.com.obvizo.dasheng.command.HttpDataRequest;
import cn.com.obvizo.dasheng.command.HttpTagDispatch;
import cn.com.obvizo.dasheng.config.CachePathConstants;
import cn.com.obvizo.dasheng.db.UserDBHelper;
import cn.com.obvizo.dasheng.http.HttpEngine;
import cn.com.obvizo.dasheng.model.ImageResult;
import cn.com.obvizo.dasheng.model.ImageType;
import cn.com.obvizo.dasheng.model.ResponseRet;
import cn.com.obvizo.dasheng.model.pojo.LoginInfo;
import cn.com.obvizo.dasheng.model.pojo.MemberInfo;
import cn.com.obvizo.dasheng.model.pojo.PerfectInfo;
import cn.com.obvizo.dasheng.task.TaskManager;
import cn.com.obvizo.dasheng.ui.BaseActivity;
import cn.com.obvizo.dasheng.ui.view.LoadingDialog;
import cn.com.obvizo.dasheng.ui.view.TipsToast;
import cn.com.obvizo.dasheng.utils.DefaulImageUtil;
import cn.com.obvizo.dasheng.utils.EditTextFocusUtil;
import cn.com.obvizo.dasheng.utils.SelectUtil;
import cn.com.obvizo.dasheng.utils.StringUtil;
import cn.com.syratia.jiahaoyou.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 打开我的 > 个人信息页面
 */
public class MyPersonalMessageActivity extends BaseActivity{
    /**
     * Request codes for results handled in onActivityResult; only SEX_REQUEST_CODE has a branch
     * there, the others are only passed when starting activities.
     */
    public static final int HEAD_REQUEST_CODE = 0;
    public static final int SEX_REQUEST_CODE = 2;
    public static final int PHONE_REQUEST_CODE = 3;
    public static final int PROVINCE_REQUEST_CODE = 4;

    //拍照
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * NONE is 0, the same value as Activity.RESULT_CANCELED, so onActivityResult stops early when
     * a picker or camera is cancelled.
     */
    public static final int NONE = 0;
    /**
     * PHOTOHRAPH and PHOTOZOOM start the crop step in onActivityResult; PHOTORESOULT carries the
     * cropped bitmap back.
     */
    public static final int PHOTOHRAPH = 20;// 拍照
    public static final int PHOTOZOOM = 19; // 相册选图
    public static final int PHOTORESOULT = 21;// 结果

    private Context context;
    private EditText mEtName;
    private EditText mEtDocuNumber;
    private Button mBtnBack;
    private TextView mTvKeep;
    private RelativeLayout mRlHeadPicture;
    private RelativeLayout mRlSex;
    private RelativeLayout mRlPhone;
    private RelativeLayout mRlBill;
    private RelativeLayout mRlIcar;
    private RelativeLayout mRlCity;

    private TextView mTvSexChoice;
    private TextView mTvChoiceAddress;
    private TextView mTvphone;
    private TextView mTvBillCompanyName;
    private TextView mTvCarNo;

    private ArrayList<String> mArrayList;
    private Intent intent;
    private String[] mListArray;

    /**
     * Sex code loaded from the stored member: "1" shows the boy label and "0" the girl label;
     * other values leave the label unchanged.
     */
    private String sex = "1";

    private String mNickName;
    private String mPhone;
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mIdNumber;
    private String pictureUrl;

    private String mNickNameInput;
    private String mPhoneInput;
    private String mIdNumberInput;
    /**
     * "3" marks that no sex has been picked on this screen yet; the rl_sex branch then preselects
     * from the stored sex instead.
     */
    private String mSexInput = "3";
    private String mAreaParam;
    private String mProvinceParam;
    private String mCityParam;
    /**
     * Region split by updateMember and read again by keepData2Db after the server replies, so both
     * must see the same array.
     */
    private String[] mAddressArray;

    /**
     * Cropped avatar, kept until the upload reply so it can be put in the image cache under the
     * server URL.
     */
    private Bitmap photo;

    private RelativeLayout mRlIsPerfectPaper;
    private RelativeLayout mRlPleasePerfect;
    private RelativeLayout mRlInputPaperNo;
    private String mInvoiceName;
    private String mLicensePlate;

    private ImageView mIvHead;

    /**
     * URL returned in the message field of a successful avatar upload.
     */
    private String mHeadUrlFromServer;

    /**
     * Request code for the gift box screen opened after an update that earned gold.
     */
    private static final int REQ_GIFT_BOX = 202;

    private String mMemberId;//会员Id
    private LoadingDialog mLoadingDialog;
    private MemberInfo mMemberInfo;
    private LoginInfo mLoginInfo;

    private String mProvinceName;
    private String mCityName;
    private String mAreaName;
    private SharedPreferences mSp;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.my_personal_message);
    }

    @Override
    protected void onRestart() {
        // The nickname and sex the member entered and has not saved yet are kept over initData.
        String nickName = mEtName.getText().toString();
        CharSequence sexChoice = mTvSexChoice.getText();
        initData();
        mEtName.setText(nickName);
        mTvSexChoice.setText(sexChoice);
        // Runs after initData so that a complete region from the preferences replaces the stored
        // one.
        getDataFromSp();
        super.onRestart();
    }

    /**
     * Takes a region as three names from the "SP" preferences file and shows it only when all
     * three are non-empty. For example, a province and city with an empty area leaves the current
     * address text as it is.
     */
    private void getDataFromSp() {
        mSp = getSharedPreferences("SP", MODE_PRIVATE);
        mProvinceName = mSp.getString("provinceName", "");
        mCityName = mSp.getString("cityName", "");
        mAreaName = mSp.getString("areaName", "");
        if(!TextUtils.isEmpty(mProvinceName)&&!TextUtils.isEmpty(mCityName)&&!TextUtils.isEmpty(mAreaName)){
            if(mTvChoiceAddress!=null){
                mTvChoiceAddress.setText(mProvinceName+" "+mCityName+" "+mAreaName);
            }
        }
        // The whole file is cleared every time, so a region is applied at most once, and an
        // incomplete one is thrown away.
        SharedPreferences.Editor editor=mSp.edit();
        editor.clear();
        editor.commit();

    }

    @Override
    public void initView() {
        // Stored so click handlers can build intents with this activity as their context.
        context = this;

        mLoadingDialog = new LoadingDialog(this);
        findWidget();
        setListener();

        // The focus helper is applied to both editable fields before data is loaded into them.
        EditTextFocusUtil.editTextFocus(mEtName);
        EditTextFocusUtil.editTextFocus(mEtDocuNumber);

        initData();
        getHeadPicUrl();
    }

    /**
     * Shows the stored avatar. getBitMapImage gives the default avatar when loading fails, and an
     * empty URL leaves the layout's image in place.
     */
    private void getHeadPicUrl() {
        UserDBHelper helper = UserDBHelper.getInstance();
        mLoginInfo = helper.getLoginInfo();
        if(mLoginInfo != null){
            mMemberInfo = mLoginInfo.getMember();
            pictureUrl = mMemberInfo.getPhoto();
            if (!TextUtils.isEmpty(pictureUrl)) {
                mIvHead.setImageBitmap(getBitMapImage(pictureUrl));
            }
        }
    }

    private void findWidget() {
        mTvKeep = (TextView) findViewById(R.id.tv_keep);
        mRlHeadPicture = (RelativeLayout) findViewById(R.id.rl_head_picture);
        mRlSex = (RelativeLayout) findViewById(R.id.rl_sex);
        mRlPhone = (RelativeLayout) findViewById(R.id.rl_phone);
        mRlBill = (RelativeLayout) findViewById(R.id.rl_bill);
        mRlIcar = (RelativeLayout) findViewById(R.id.rl_icar);
        mRlCity = (RelativeLayout) findViewById(R.id.rl_city);
        mRlIsPerfectPaper = (RelativeLayout) findViewById(R.id.rl_is_perfect_paper);
        mRlPleasePerfect = (RelativeLayout) findViewById(R.id.rl_please_perfect);
        mRlInputPaperNo = (RelativeLayout) findViewById(R.id.rl_input_paper_no);

        mTvSexChoice = (TextView) findViewById(R.id.tv_sex_choice);
        mTvChoiceAddress = (TextView) findViewById(R.id.tv_choice_address);
        mTvphone = (TextView) findViewById(R.id.tv_phone);
        mTvBillCompanyName = (TextView) findViewById(R.id.tv_bill_company_name);
        mTvCarNo = (TextView) findViewById(R.id.tv_car_no);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtDocuNumber = (EditText) findViewById(R.id.et_docu_number);
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mIvHead = (ImageView) findViewById(R.id.iv_head_picture);
    }

    private void setListener() {
        mBtnBack.setOnClickListener(this);
        mRlHeadPicture.setOnClickListener(this);
        mRlSex.setOnClickListener(this);
        mRlPhone.setOnClickListener(this);
        mRlBill.setOnClickListener(this);
        mRlIcar.setOnClickListener(this);
        mRlCity.setOnClickListener(this);
        mTvKeep.setOnClickListener(this);
        mRlInputPaperNo.setOnClickListener(this);

    }

    /**
     * Copies the member fields and the login-level invoice name, plate and ID number into fields,
     * then setData shows them. If no login is stored, nothing changes.
     */
    private void initData() {
        UserDBHelper helper = UserDBHelper.getInstance();
        mLoginInfo = helper.getLoginInfo();
        if(mLoginInfo != null){
            mMemberInfo = mLoginInfo.getMember();
            pictureUrl = mMemberInfo.getPhoto();
            mNickName = mMemberInfo.getNickName();
            mPhone = mMemberInfo.getPhone();
            sex = mMemberInfo.getSex();
            mProvince = mMemberInfo.getProvince();
            mCity = mMemberInfo.getCity();
            mDistrict = mMemberInfo.getDistrict();

            mInvoiceName = mLoginInfo.getInvoiceName();
            mLicensePlate = mLoginInfo.getLicensePlate();
            mIdNumber = mLoginInfo.getIdnumber();

            setData();
        }
    }

    /*根据url获取图片，失败时返回默认头像*/
    private Bitmap getBitMapImage(String pictureUrl) {
        // The image request is not gzipped; the result returned by the task manager is checked at
        // once.
        GetImageRequest request = new GetImageRequest();
        request.setGzip(false);
        request.setUrl(pictureUrl);
        ImageResult result = TaskManager.startSmallImageTask(request, this);

        Bitmap retBitmap;
        // Falls back to the default avatar both when the task reports failure and when it succeeds
        // without a bitmap.
        if (result.isResultOK() && result.getRetBitmap()!=null) {
            retBitmap = result.getRetBitmap();
        } else {
            retBitmap = DefaulImageUtil.getDefaultAvatarImage();
        }

        return retBitmap;
    }

    /**
     * 加载数据
     */
    private void setData() {
        // A stored ID number is shown masked and made read-only, and the two prompt rows asking
        // for it are hidden.
        if (mIdNumber != null && !mIdNumber.equals("")) {
            mRlIsPerfectPaper.setVisibility(View.GONE);
            mRlPleasePerfect.setVisibility(View.GONE);
            mEtDocuNumber.setText(StringUtil.encryptionNumber(mIdNumber));
            mEtDocuNumber.setEnabled(false);
        }
        if (mInvoiceName != null && !mInvoiceName.equals("")) {
            mTvBillCompanyName.setText(mInvoiceName);
        }
        if (mLicensePlate != null && !mLicensePlate.equals("")) {
            mTvCarNo.setText(mLicensePlate);
        }
        // The region is shown only when all three parts are non-null; the parts are joined with
        // single spaces, which updateMember later splits on.
        if(mProvince!=null&&mCity!=null&&mDistrict!=null){
            mTvChoiceAddress.setText(mProvince + " " + mCity + " " + mDistrict);
        }
        if(mNickName!=null){
            mEtName.setText(mNickName);
        }
        if(sex!= null&&sex.equals("1")){
            mTvSexChoice.setText(getResources().getString(R.string.setMyUserSex_rightBoy));
        }else if(sex!= null&&sex.equals("0")){
            mTvSexChoice.setText(getResources().getString(R.string.setMyUserSex_rightGirl));
        }
        if(mPhone!=null){
            mTvphone.setText(mPhone);
        }
    }

    /*提交保存信息*/
    public void updateMember(){
        // Builds the update from the screen and the stored login. If no login is stored, nothing
        // is sent and no dialog is shown.
        UserDBHelper helper = UserDBHelper.getInstance();
            LoginInfo loginInfo = helper.getLoginInfo();
            if (loginInfo != null) {
                mMemberId = loginInfo.getMemberid();

                mNickNameInput = mEtName.getText().toString();

                //如果原来就有手机号，就使用原来的手机号
                mPhoneInput = loginInfo.getMember().getPhone();
                // The phone label is used only when the stored member has no phone number.
                if(TextUtils.isEmpty(mPhoneInput)){
                    mPhoneInput = mTvphone.getText().toString();
                }

                //性别
                String sex = mTvSexChoice.getText().toString();

                mIdNumberInput = loginInfo.getIdnumber();
                // Likewise, the ID field is read only when no ID number is stored; a stored one is
                // sent again unchanged, never the masked text in the field.
                if(TextUtils.isEmpty(mIdNumberInput)){
                    mIdNumberInput = mEtDocuNumber.getText().toString();
                }

                // The sex code comes from matching the label text against the two string
                // resources. If neither matches, mSexInput keeps its last value, which starts as
                // "3".
                if(sex.equals(getResources().getString(R.string.setMyUserSex_rightBoy))){
                    mSexInput = "1";
                }else if(sex.equals(getResources().getString(R.string.setMyUserSex_rightGirl))){
                    mSexInput = "0";
                }

                String address = mTvChoiceAddress.getText().toString();
                // The address is split on single spaces. "A B C" gives three parts for province,
                // city and area; any other count leaves the previous params, which are null until
                // a three-part address has been seen.
                if (address != null) {
                    mAddressArray = address.split(" ");
                }

                if(mAddressArray !=null && mAddressArray.length == 3){
                    mProvinceParam = mAddressArray[0];
                    mCityParam = mAddressArray[1];
                    mAreaParam = mAddressArray[2];
                }

                //对可操作进行更新
            mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
            // Passes an empty string and "0" in two fixed positions; the result arrives in
            // onHttpRecvOK with the UPDATE_MEMBER tag.
            HttpDataRequest request = DaShengGas.getInstance().updateMember(mMemberId, mNickNameInput, "", mCityParam, mProvinceParam, mSexInput, mAreaParam, "0", mIdNumberInput);
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    @Override
    public void onImageRecvOK(ImageType imageType, Object tag, Bitmap bm, String path) {
        // Only small images update the avatar view.
        if(ImageType.SMALL_IMAGE.equals(imageType)){
            mIvHead.setImageBitmap(bm);
        }
    }

    @Override
    public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object extraInfo, Object result) {
        super.onHttpRecvOK(tag, extraInfo, result);
        // The loading dialog is closed for every reply before the tag is checked.
        mLoadingDialog.closeDlg();
        if (HttpTagDispatch.HttpTag.UPDATE_MEMBER.equals(tag)) {	//完善个人信息
            PerfectInfo responseRet = (PerfectInfo) result;
            // A null reply or a code other than 100 shows the server message, or the network error
            // text when the reply is null.
            if (responseRet != null && responseRet.getMsgcode() == 100) {
                // Code 100 means success. Gold is 0 when the response has no gold object; in that
                // case the data is still saved locally, and only the success toast is shown.
                long resultGold = 0;
                if(responseRet.getGold() != null){
                    // For example, money 50 adds 50 to the stored gold in keepData2Db and opens
                    // the gift box screen.
                    resultGold = responseRet.getGold().getMoney();
                }
                keepData2Db(resultGold);
                if(resultGold == 0){
                    TipsToast.getInstance().showTipsSuccess(getResources().getString(R.string.update_persenal_message_success));
                }else {
                    //进行提示礼盒领取和分享
                    mRlIsPerfectPaper.setVisibility(View.GONE);
                    // The same masking and locking as setData, applied at once because the ID
                    // number has now been accepted.
                    mRlPleasePerfect.setVisibility(View.GONE);
                    mEtDocuNumber.setText(StringUtil.encryptionNumber(mIdNumberInput));
                    mEtDocuNumber.setEnabled(false);

                    //进入礼物盒
                    startGiftActivity(resultGold);
                }

            }else {
                TipsToast.getInstance().showTipsError(responseRet != null ? responseRet.getMsg() : getResources().getString(R.string.net_connect_fail));
            }
        }else if(HttpTagDispatch.HttpTag.UP_LOAD_USER_LOGO.equals(tag)){
            ResponseRet resultFromService = (ResponseRet)result;
            // Code 100 means the upload succeeded, and the message field then holds the new avatar
            // URL.
            if(resultFromService.getMsgcode()==100){
                mHeadUrlFromServer = resultFromService.getMsg();
                /*保存*/
                keepPictureData2Db(mHeadUrlFromServer);

                // The cropped bitmap is put in the cache under the path for the new URL, so the
                // getBitMapImage call below can find it there.
                String path = TaskManager.getImageFilePath(ImageType.SMALL_IMAGE, resultFromService.getMsg());
                TaskManager.putImageInCache(ImageType.SMALL_IMAGE, path, photo);
                if(!TextUtils.isEmpty(mHeadUrlFromServer)){
                    mIvHead.setImageBitmap(getBitMapImage(mHeadUrlFromServer));
                }
            }
        }
    }

    /*进入礼物盒*/
    private void startGiftActivity(long resultGold) {
        // The gift text is formatted with the earned gold, and the share type marks this as the
        // profile-completion reward.
        Intent intentExchange = new Intent(this, GiftBoxActivity.class);
        intentExchange.putExtra("gift_content", getString(R.string.gift_box_gold, resultGold));
        intentExchange.putExtra("share_type", "share_perfect_info");
        startActivityForResult(intentExchange, REQ_GIFT_BOX);
    }

    /*保存图片到数据库*/
    private void keepPictureData2Db(String mHeadPicUrl) {
        // Writes the new avatar URL into the stored member and saves the record again.
        UserDBHelper helper = UserDBHelper.getInstance();
            LoginInfo loginInfo = helper.getLoginInfo();
            if (loginInfo != null) {
                MemberInfo memberInfo = loginInfo.getMember();
                memberInfo.setPhoto(mHeadPicUrl);
                loginInfo.setMember(memberInfo);
            }
        helper.saveUserInfo(loginInfo);
    }

    /*保存数据到数据库*/
    private void keepData2Db(long resultGold) {
        // Copies the values sent by updateMember into the stored login after a successful reply,
        // so it must run after that method has filled the input fields.
        UserDBHelper helper = UserDBHelper.getInstance();
            LoginInfo loginInfo = helper.getLoginInfo();
            if (loginInfo != null) {

                loginInfo.setIdnumber(mIdNumberInput);

                // Gold is added to the stored total, not replaced: 120 stored plus 30 earned saves
                // 150.
                long temp = loginInfo.getuGoldNum();
                loginInfo.setuGoldNum(temp + resultGold);

                // Sets the profile as complete.
                loginInfo.setPerfect(1);

                MemberInfo memberInfo = loginInfo.getMember();
                memberInfo.setNickName(mNickNameInput);
                memberInfo.setSex(mSexInput);
                memberInfo.setPhone(mPhoneInput);
                // The region is written only when the sent address had exactly three parts;
                // otherwise the stored region stays.
                if(mAddressArray != null && mAddressArray.length == 3){
                    memberInfo.setProvince(mAddressArray[0]);
                    memberInfo.setCity(mAddressArray[1]);
                    memberInfo.setDistrict(mAddressArray[2]);
                }
                helper.saveUserInfo(loginInfo);
                //发送更新广播
                Intent intent = new Intent("cn.com.obvizo.dasheng.action.LOGIN_INFO_CHANGED");
                sendBroadcast(intent);
            }
    }

    @Override
    public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode retCode, String msg) {
        // Any request failure closes the dialog and shows the generic network error, whatever the
        // tag or code.
        mLoadingDialog.closeDlg();
        TipsToast.getInstance().showTipsError(getResources().getString(R.string.net_connect_fail));
    }

    /**
     * 启动拍照
     */
    private void takePicture() {
        // 拍照获取图片
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full image to temp.jpg in the external storage root; the
        // PHOTOHRAPH branch of onActivityResult reads that same path back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                .getExternalStorageDirectory(), "temp.jpg")));
        startActivityForResult(intent, PHOTOHRAPH);
    }

    /**
     * 启动图库
     */
    private void openAlbum() {
        Intent intent = null;
        // Build.VERSION.SDK is the API level as a string; from 19 on, ACTION_PICK is used, and
        // before that ACTION_GET_CONTENT.
        int sysVersion = Integer.parseInt(Build.VERSION.SDK); // 系统4.4及以上时

        if (sysVersion >= 19) {
            intent = new Intent(Intent.ACTION_PICK, null);
        }else {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        }
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        // 19 is the value of PHOTOZOOM, so the chosen image goes on to the crop step.
        startActivityForResult(intent, 19);
    }

    /*分两步：
    * 1、上传图片
    * 2、保存服务器返回的图片url到数据库
    * */
    public void uploadUserLogo(){
        // Uploads the file saved by saveBitmap2file under the same cache path and name; the reply
        // arrives with the UP_LOAD_USER_LOGO tag.
        UserDBHelper helper = UserDBHelper.getInstance();
        LoginInfo loginInfo = helper.getLoginInfo();
        if (loginInfo != null) {
            mMemberId = loginInfo.getMemberid();

            HttpDataRequest request = DaShengGas.getInstance().uploadUserLogo(mMemberId, CachePathConstants.CACHE_IMAGE_DIR+"headPicture.jpg");
            TaskManager.startHttpDataRequset(request, this);
        }
    }

    /**
     * 裁剪图片
     */
    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a square 64 by 64 crop. With return-data set, the
        // bitmap comes back in the "data" extra that the PHOTORESOULT branch reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 64);
        intent.putExtra("outputY", 64);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTORESOULT);
    }

    @Override
    public void onClickEvent(View view) {
        // Each row opens its own picker or screen. Only sex and phone wait for a result; the other
        // screens return through onRestart.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_keep:
                //1、将修改过的信息到服务器更新，然后在返回后更新本地数据库
                updateMember();
                break;
            case R.id.rl_sex:
            	/* 默认选中正确的条目 */
            	int index = 0;
            	// The sex chosen on this screen takes priority; until one is chosen, the stored
            	// code decides the preselected row: "1" gives 0, "0" gives 1, anything else gives
            	// 0.
            	String current = "3".equals(mSexInput) ? sex : mSexInput;
            	if (current!= null&&current.equals("1")) {
            		index = 0;
	            }else if(current!= null&&current.equals("0")){
	            	index = 1;
            	}
            	mListArray = getResources().getStringArray(
			    R.array.sex_choice);
			    // mArrayList is kept in a field because onActivityResult reads the chosen label
			    // from it by index.
			    mArrayList = new ArrayList<String>();
			    for (int i = 0; i < mListArray.length; i++) {
			    mArrayList.add(mListArray[i]);
			}
			SelectUtil.startSelectList(this, mArrayList, index,
				     SEX_REQUEST_CODE,
				     getResources().getString(R.string.setMyUserSex));
				break;
            case R.id.rl_head_picture:
                selectPictureWay();
                break;
            case R.id.rl_phone:
                // The intent field is reused by every navigation branch.
                intent = new Intent(context,MyPersonalMessageChangePhoneNumber.class);
                startActivityForResult(intent, PHONE_REQUEST_CODE);
                break;
            case R.id.rl_city:
                intent = new Intent(context,GenaralSelectProvince.class);
                startActivity(intent);
                break;
            case R.id.rl_bill:
                intent = new Intent(context, MyPersonalMessageBill.class);
                startActivity(intent);
                break;
            case R.id.rl_icar:
                intent = new Intent(context, MyPersonalICar.class);
                startActivity(intent);
                break;
        }
    }

    private void selectPictureWay() {
        // Item 0 opens the album and item 1 the camera, matching the order of this array.
        String[] items = new String[] { getResources().getString(
                R.string.select_picture),
                getResources().getString(R.string.take_picture) };

        new AlertDialog.Builder(this)
                .setTitle(
                        getResources().getString(R.string.select_picture_way))
                .setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                openAlbum();
                                break;

                            case 1:
                                takePicture();
                                break;
                        }
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The sex result is handled first; the photo steps below look only at their own request
        // codes.
        switch (requestCode) {
            case SEX_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Index 0 maps to "1" and any other index to "0", matching the preselection
                    // rule in the rl_sex branch.
                    int index = data.getIntExtra("choosen_select", 0);
                    mTvSexChoice.setText(mArrayList.get(index));
                    /*保存要传送到服务器的最终数据*/
                    if(index == 0){
                        mSexInput = "1";
                    }else {
                        mSexInput = "0";
                    }
                }
                break;
            default:
                break;
        }

            // A cancelled result stops here, before the photo steps.
            if (resultCode ==  NONE){
                return;
            }
        // 拍照
        if (requestCode == PHOTOHRAPH) {
            // 拍照图片保存在外部存储根目录下
            File picture = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
            // The camera result is read from the file, not from the intent, so this step runs
            // before the null data check.
            startPhotoZoom(Uri.fromFile(picture));
        }

        if (data == null)
            return;

        // 读取相册缩放图片
        if (requestCode ==  PHOTOZOOM) {
            // The album returns the picked image's URI in the intent data, which is passed on to
            // be cropped.
            startPhotoZoom(data.getData());
        }
        // 处理结果
        if (requestCode ==  PHOTORESOULT) {
            Bundle extras = data.getExtras();
            if (extras != null && extras.getParcelable("data") != null) {
                photo = extras.getParcelable("data");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The bitmap is compressed at 75 into a memory stream that is not read afterwards.
                photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);

                /*1、保存此图片*/
                boolean isSaveSuccess = saveBitmap2file(photo,"headPicture.jpg");
                // The upload starts only when the file was written, since the upload reads it from
                // disk.
                if(isSaveSuccess){
                    //进行图片的上传
                    mLoadingDialog.showDlg(getString(R.string.dialog_wait_msg));
                    uploadUserLogo();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*保存bitmap图片到本地*/
    static  boolean saveBitmap2file(Bitmap bmp, String filename){
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        OutputStream stream = null;
        try {
            stream = new FileOutputStream(CachePathConstants.CACHE_IMAGE_DIR+filename);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The open failure is only printed, so a null stream here is the signal to stop.
        if (stream == null) {
            return false;
        }
        boolean saved = bmp.compress(format, quality, stream);
        // A failure to close is only printed and does not change the returned value.
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return saved;
    }

}
