/*
 * Shows the user's profile in an editable form, checks and collects the edited values, and posts
 * them to the server as JSON. onCreate fills the fields from a UserProfile carried in the
 * launching intent. Tapping the address field opens AddressActivity, and onActivityResult writes
 * the returned address back into that field. The save button runs initProfileVal and then
 * saveProfile. After a successful save the profile held by AppInfo is updated in place, and when
 * the intent's "type" extra is true, either outcome of the request ends this screen and returns to
 * MainActivity.
 */
package com.valribex.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valribex.HFApplication;
import com.valribex.R;
import com.valribex.bean.HttpResp;
import com.valribex.bean.SaveProfile;
import com.valribex.bean.UserProfile;
import com.valribex.config.AppInfo;
import com.valribex.config.Constants;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.Utils;

/**
 * 
 *  个人资料编辑 activity
 */
public class ProfileEditActivity extends SaveButtonActionBarActivity implements View.OnClickListener
{
    private static final String TAG = "ProfileEditActivity";
    /** 公司名称 */
    private EditText etCompanyName;
    /** 联系人 */
    private EditText etFullname;
    /** 电子邮箱地址 */
    private EditText etEmaillAddress;
    /** 签名 */
    private EditText etSignature;
    /** 手机 */
    private EditText etMobilePhone;
    /** 所在地 */
    private EditText etAddress;
    /** 电话 */
    private EditText etPhone;
    /** 传真 */
    private EditText etFax;
    /** 公司网站 */
    private EditText etCompanyWebsite;
    /**
     * Read from the "type" extra, default false. When true, finishing a save request (success or
     * error) clears back to MainActivity and closes this screen; otherwise the user stays here.
     */
    boolean mCallType;
    //用户资料
    UserProfile profile = AppInfo.getInstants().getForwarder().profile;
    /**
     * Profile passed in by the caller, used only to fill the form once in onCreate; edits are
     * never written back into it.
     */
    UserProfile userCopy;
    /**
     * This activity, kept so the anonymous callbacks can show tips and start activities.
     */
    Context mCtx;
    SaveProfile user;
    /**
     * Must run after setContentView, since every lookup reads the inflated layout. The address
     * field gets a click listener because tapping it opens AddressActivity through onClick.
     */
    private void assignViews()
    {
        etCompanyName = (EditText)findViewById(R.id.et_company_name);
        etFullname = (EditText)findViewById(R.id.et_fullname);
        etEmaillAddress= (EditText)findViewById(R.id.et_emaill_address);
        etSignature= (EditText)findViewById(R.id.et_signature);
        etMobilePhone = (EditText)findViewById(R.id.et_mobile_phone);
        etPhone = (EditText)findViewById(R.id.et_phone);
        etFax = (EditText)findViewById(R.id.et_fax);
        etCompanyWebsite = (EditText)findViewById(R.id.et_company_website);
        etAddress = (EditText)findViewById(R.id.et_address);
        etAddress.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mCtx = this;
        setContentView(R.layout.activity_profile_edit);
        assignViews();
        // Save runs validation first. A null result from initProfileVal means a required field
        // failed, and then no request is sent.
        setOnSaveListener(new IOnSaveClickListener()
        {
            @Override
            public void OnSave()
            {
                SaveProfile prof = initProfileVal();
                if(prof!=null)
                {
                    saveProfile(mCtx, prof);
                }
            }
        });

        // The profile arrives as a Parcelable inside a Bundle extra, and both are stored under the
        // same KEY_USER_PROFILE key.
        userCopy = getIntent().getBundleExtra(
                Constants.KEY_USER_PROFILE)
                .getParcelable(Constants.KEY_USER_PROFILE);

        if (userCopy != null)
        {
            etCompanyName.setText(userCopy.getCompanyName());
            etFullname.setText(userCopy.getFirstName());
            etMobilePhone.setText(userCopy.getMobile());
            // The address is shown as four space-separated parts (province, city, county, detail),
            // the shape initProfileVal splits back apart. The field stays blank when no province
            // is set.
            if (userCopy.getProvince() != null)
                etAddress.setText(userCopy.getProvince()+" "+userCopy.getCity()+" "+userCopy.getCounty()+" "+userCopy.getDetailAdrs());
            etPhone.setText(userCopy.getTelephone());
            etEmaillAddress.setText(userCopy.getEmail());
            etFax.setText(userCopy.getFax());
            etSignature.setText(userCopy.getSignature());
            etCompanyWebsite.setText(userCopy.getWebsite());
        }

        // Mobile and email are shown but not editable. The mobile text is still sent back
        // unchanged, while email is not put into the SaveProfile at all.
        etMobilePhone.setEnabled(false);
        etEmaillAddress.setEnabled(false);
        mCallType = this.getIntent().getBooleanExtra("type",false);
    }
    
    
    /***
     * 
     * <p>Title: initProfileVal</p>
     * <p>Description: 提交个人修改值内容初始化</p>
     */
    SaveProfile initProfileVal()
    {
        // Builds the request body from the form and returns null if the company name, contact name
        // or address is empty, or if the address does not split into exactly four parts. Login and
        // head shot are copied from the application's stored profile, not from the form.
        HFApplication ins = HFApplication.getIns();
        UserProfile userProfile = ins.getForwarder().profile;
        
        SaveProfile profile = new SaveProfile();
        // Checks run in the order company name, full name, address. Once one fails, profile
        // becomes null and the later fields are not checked.
        if(Utils.checkTextIsEmpty(this, etCompanyName)==null){
            profile = null;
        }else{
            profile.setCompanyName(etCompanyName.getText().toString());
            profile.setLogin(userProfile.getLogin());
            profile.setHeadShot(userProfile.getHeadShot());
            profile.setMobile(etMobilePhone.getText().toString());
            profile.setTelephone(etPhone.getText().toString());
            profile.setFax(etFax.getText().toString());
            profile.setWebsite(etCompanyWebsite.getText().toString());
            profile.setSignature(etSignature.getText().toString());
            if(Utils.checkTextIsEmpty(this, etFullname)==null){
                profile = null;
            }else{
                profile.setFirstName(etFullname.getText().toString());
                if(Utils.checkTextIsEmpty(this, etAddress)==null ){
                    profile=null;
                }else{
                    // Splits on each single whitespace character. "P C X D" gives 4 parts and
                    // passes. A detail part containing a space, or two spaces in a row (which
                    // yields an empty part), gives 5 parts and the whole save is rejected.
                    String[] address = etAddress.getText().toString().split("\\s");
                    if(address.length!=4){
                        profile=null;
                    }else{
                        profile.setProvince(address[0]);
                        profile.setCity(address[1]);
                        profile.setCounty(address[2]);
                        if(address.length==4){
                            profile.setDetailAdrs(address[3]);
                        }
                    }
                }
            }
        }
        return profile;
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        switch (id)
        {
        case R.id.et_address:
            // Passes the field's view id so the result can be routed back to the same field in
            // onActivityResult.
            Intent intent1 = new Intent(this, AddressActivity.class);
            intent1.putExtra(Constants.KEY_EDIT_ID, id);
            startActivityForResult(intent1, Constants.REQ_CODE_COMM_EDIT);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. The result code is not checked, so any returned intent
        // carrying the address id overwrites the field.
        if(data!=null){
            switch (requestCode)
            {
                case Constants.REQ_CODE_COMM_EDIT:
                    // Defaults to 0 when absent, which matches no case, so the field is left
                    // unchanged.
                    int editId = data.getIntExtra(Constants.KEY_EDIT_ID, 0);
                    switch (editId)
                    {
                        case R.id.et_address:
                            String val = data.getStringExtra(Constants.KEY_EDIT_VALUE);
                            etAddress.setText(val);
                            break;
                    }
                    break;
    
                default:
                    break;
            }
        }
    }

    
    /***
     * 
     * <p>Title: saveProfile</p>
     * <p>Description: 保存个人资料改动内容</p>
     * @param acivityCtx
     * @param profile
     */
    void saveProfile(Context acivityCtx,final SaveProfile profile){
        // The bean is serialized with FastJson and posted. The callbacks below reach this screen
        // through mCtx and mCallType.
        String strProfile = FastJsonTools.createJsonString(profile);
        MyLog.d(TAG, strProfile);
        HttpApi.httpSaveProfile(acivityCtx, strProfile, new IHttpCallBack()
        {
            
            @Override
            public void onStart()
            {
                MyLog.d(TAG, "start save");
            }
            
            @Override
            public void onSuccess(String response)
            {
                            HttpResp resp = FastJsonTools.createJsonBean(response,HttpResp.class);
                            MyLog.d(TAG," save" + response);
                            // The app's profile takes the saved values, so the Me tab and a
                            // reopened form show them.
                            if (resp.getSuccess())
                            {
                                UserProfile saved = AppInfo.getInstants().getForwarder().profile;
                                saved.setFirstName(profile.getFirstName());
                                saved.setCompanyName(profile.getCompanyName());
                                saved.setTelephone(profile.getTelephone());
                                saved.setFax(profile.getFax());
                                saved.setWebsite(profile.getWebsite());
                                saved.setSignature(profile.getSignature());
                                saved.setProvince(profile.getProvince());
                                saved.setCity(profile.getCity());
                                saved.setCounty(profile.getCounty());
                                saved.setDetailAdrs(profile.getDetailAdrs());
                            }
                            // Without the "type" flag, a successful save only updates the shared
                            // profile and leaves this screen open.
                            if (mCallType)
                            {
    
                                Utils.showTip(mCtx, resp.getMsg(), true);
                                 
                                // With an existing MainActivity in the task,
                                // FLAG_ACTIVITY_CLEAR_TOP removes everything above it, and finish
                                // also closes this screen.
                                Intent intent = new Intent(ProfileEditActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清除其上的activity
                                startActivity(intent);
                                ProfileEditActivity.this.finish();
                            }
                            
            }
            @Override
            public void onError(String err)
            {
                // The error text is parsed as the same HttpResp JSON, and the tip is shown only
                // when it carries success false. MainActivity is opened either way.
                HttpResp resp = FastJsonTools.createJsonBean(err,HttpResp.class);
                if (mCallType)
                {
    
                    if (!resp.getSuccess())
                    {
                        Utils.showTip(mCtx, resp.getMsg(), true);
                    }
                    // 直接进入主程序。
                    Intent intent = new Intent(mCtx, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 清除其上的activity
                    startActivity(intent);
                    ((Activity) mCtx).finish();
                    MyLog.d(TAG,"save error"+err);
                }
                
                
            }
        });
        
    }
}
