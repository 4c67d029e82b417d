/*
 * Runs a dialog-style screen that collects a sea freight inquiry of the FCL or LCL kind, and
 * either sends it as new or sends a saved one back in changed form. The "action" extra picks the
 * mode: 0 builds a blank form with an FCL/LCL radio switch, 1 fills a saved record for
 * confirmation, and 2 fills it for resending, with "type" choosing FCL (0) or LCL (1) in the last
 * two. Each send path first runs initValue, which copies widget text into the shared mFclInquiry
 * or mLclInquiry bean, and then posts that bean as JSON through HttpApi. Successful results go
 * back to the caller with code 1000, carrying either a market query parcelable or the edited row's
 * "pos", before the activity finishes. A background task loads sea ports into the two autocomplete
 * port fields.
 */
package com.valribex.ui.windows;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.valribex.R;
import com.valribex.bean.HttpResp;
import com.valribex.bean.Port;
import com.valribex.bean.SeaFclInquiry;
import com.valribex.bean.SeaFclInquiryQuery;
import com.valribex.bean.SeaFclMyInquiry;
import com.valribex.bean.SeaLclInquiry;
import com.valribex.bean.SeaLclInquiryQuery;
import com.valribex.bean.SeaLclMyInquiry;
import com.valribex.config.AppInfo;
import com.valribex.config.Constants;
import com.valribex.config.Forwarder;
import com.valribex.net.HttpApi;
import com.valribex.net.IHttpCallBack;
import com.valribex.ui.activities.DialogActivity;
import com.valribex.utils.FastJsonTools;
import com.valribex.utils.MyLog;
import com.valribex.utils.PortDataUtil;
import com.valribex.utils.Utils;
import com.valribex.utils.WidgetUtils;
import com.valribex.views.adapters.PortAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 海运询价，表单
 */
public class SeaInquiryActivityDialog extends DialogActivity implements View.OnClickListener {

    /**
     * Log tag; republish writes a short "fcl" or "lcl" line with it after handing off the resend
     * request.
     */
    private static final String TAG = "SeaInquiryActivityDialog";

    private RadioGroup mRgGoodStyle;
    /**
     * Inquiry kind in new-inquiry mode: false means FCL, true means LCL. It starts false and only
     * initView's radio listener changes it, so in the edit modes it stays false and initValue uses
     * mCallType instead.
     */
    boolean type = false;

    /**
     * Screen mode from the "action" extra: 0 is a new inquiry, 1 confirms a saved one, 2 resends a
     * saved one. It picks the layout in onCreate, the send handler in onClick and the validator
     * source in initValue.
     */
    int actionType = 0;
    /**
     * Kind of saved record in modes 1 and 2, from the "type" extra: 0 is FCL and 1 is LCL.
     * initValue treats every value other than 1 as FCL.
     */
    int mCallType = 0;

    private AutoCompleteTextView mAtvPol;
    private AutoCompleteTextView mAtvPod;

    private EditText mEtSeaCtn1;

    private EditText mEtSeaCtn2;

    /**
     * Container type names from the container_style_array resource. Every container spinner uses
     * this array as its item list, so a saved type is restored only if it matches one of these
     * strings exactly.
     */
    private String[] mCntType;

    private Spinner mSpinnerSeaStyle1;

    private Spinner mSpinnerSeaStyle2;

    private EditText mEtWeight;
    private EditText mEtVolume;
    private EditText mEtSeaGoodname;

    private EditText mEtDate;

    private EditText mEtSeaRemark;
    private View mBtnSend;
    private View mBtnCancel;

    private View progressBar;
    Context mCtx;
    private View mBtnMarket;
    /**
     * Row holding the second container count and type. Only initView finds it, and mTextWatcher
     * shows or hides it as the first count is filled or cleared.
     */
    private View mCntType2;

    /**
     * Shared beans that the validators fill from the form and that the send and market methods
     * read. They live for the whole activity and are refilled on each press, so a check that fails
     * partway leaves the fields from its earlier steps written, though nothing is sent then.
     */
    SeaFclInquiry mFclInquiry = new SeaFclInquiry();
    SeaLclInquiry mLclInquiry = new SeaLclInquiry();
    /**
     * Market query beans, each returned to the caller as a parcelable under Constants.KEY_COMM;
     * beginFrom 0 with limit Constants.QUERY_SIZE asks for the first page.
     */
    SeaFclInquiryQuery mFclQuery = new SeaFclInquiryQuery();
    SeaLclInquiryQuery mLclQuery = new SeaLclInquiryQuery();

    /**
     * Selection listener that restyles the shown item text to black at size 12 each time an item
     * is picked. It casts the item view to TextView, so the spinner item layout must be a
     * TextView, as simple_spinner_item is.
     */
    AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            TextView tv = (TextView) view;
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(12);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Autocomplete adapters for mAtvPol and mAtvPod, both built over mSeaPortList once
     * LoadSeaPortTask finishes.
     */
    PortAdapter<Port> mStartAdp;
    PortAdapter<Port> mDestAdp;

    /**
     * Reads the mode extras, inflates and fills the matching layout, then wires the buttons that
     * all three layouts share. The order matters: mCntType is loaded before any spinner adapter is
     * built, setContentView runs before every findViewById and setDialogTitle, and the port task
     * starts last because its onPreExecute touches mAtvPol and mAtvPod, which exist only after the
     * view setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCtx = this;
        // init view

        Intent i = getIntent();
        actionType = i.getIntExtra("action", 0);
        // Saved-record id from the "id" extra, defaulting to 0; only the confirm requests in
        // attempChangeSend send it.
        quoterId = i.getIntExtra("id", 0);
        mCallType = i.getIntExtra("type", 0);

        mCntType = getResources().getStringArray(R.array.container_style_array);

        if (actionType == 0) {
            setContentView(R.layout.activity_dialog_sea_inquiry);
            assignViews();
            initView(this);
            setDialogTitle(getString(R.string.dlg_title_sea_inquiry));
        } else if (actionType == 1) {
            if (mCallType == 0) {
                // The saved record arrives as a parcelable under "obj", and "pos" is its row in
                // the caller's list, echoed back on success. initFclView reads fcl at once, so the
                // extra must be present in this mode.
                fcl = i.getParcelableExtra("obj");
                pos = i.getIntExtra("pos", 0);
                setContentView(R.layout.activity_my_quote_change_fcl);
                initFclView(true);
                setDialogTitle(getString(R.string.dlg_title_verify_inquiry));
            } else if (mCallType == 1) {
                lcl = i.getParcelableExtra("obj");
                pos = i.getIntExtra("pos", 0);
                setContentView(R.layout.activity_my_quote_change_lcl);
                initLclView(true);
                setDialogTitle(getString(R.string.dlg_title_verify_inquiry));
            }
        } else if (actionType == 2) {
            if (mCallType == 0) {
                fcl = i.getParcelableExtra("obj");
                pos = i.getIntExtra("pos", 0);
                setContentView(R.layout.activity_my_quote_change_fcl);
                initFclView(true);
                setDialogTitle(getString(R.string.dlg_title_resend_inquiry));
            } else if (mCallType == 1) {
                lcl = i.getParcelableExtra("obj");
                pos = i.getIntExtra("pos", 0);
                setContentView(R.layout.activity_my_quote_change_lcl);
                initLclView(true);
                setDialogTitle(getString(R.string.dlg_title_resend_inquiry));
            }
        }

        mBtnSend = findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(this);
        // Every layout has a progress view; the request callbacks and the port task toggle it.
        progressBar = findViewById(R.id.progress);

        // 重发时不加载港口数据
        if (actionType != 2) {
            // In confirm mode the port fields are disabled, but they still get adapters once the
            // task ends.
            LoadSeaPortTask t = new LoadSeaPortTask();
            t.execute();
        }

    }

    /**
     * Looks up dlg_title in the current content view, so it works only after setContentView.
     */
    void setDialogTitle(String s) {
        TextView mTvTitle = (TextView) this.findViewById(R.id.dlg_title);
        mTvTitle.setText(s);
    }

    // 初始化控件
    private void assignViews() {
        // 起始地
        mAtvPol = (AutoCompleteTextView) findViewById(R.id.atv_pol);

        mAtvPod = (AutoCompleteTextView) findViewById(R.id.atv_pod);
        // 仓型
        mRgGoodStyle = (RadioGroup) findViewById(R.id.rg_good_style);

        // 海运第一个柜型
        mEtSeaCtn1 = (EditText) findViewById(R.id.et_sea_ctn_1);
        // Only the new-inquiry layout gets this watcher. mEditTextTmp is pointed at the same field
        // so the watcher knows which text to test, and initView must set mCntType2 before the
        // first keystroke.
        mEtSeaCtn1.addTextChangedListener(mTextWatcher);
        mEditTextTmp = mEtSeaCtn1;
        mSpinnerSeaStyle1 = (Spinner) findViewById(R.id.spinner_stn_style_1);

        // 第二个柜型
        mEtSeaCtn2 = (EditText) findViewById(R.id.et_sea_stn_2);
        mSpinnerSeaStyle2 = (Spinner) findViewById(R.id.spinner_stn_style_2);

        // 海运拼柜
        mEtWeight = (EditText) findViewById(R.id.et_weight);

        mEtVolume = (EditText) findViewById(R.id.et_volume);

        // 海运货物名称
        mEtSeaGoodname = (EditText) findViewById(R.id.et_sea_goodname);

        mEtDate = (EditText) findViewById(R.id.et_date);
        // Tapping the date field opens a picker through onClick instead of taking typed text.
        mEtDate.setOnClickListener(this);

        // 海运备注
        mEtSeaRemark = (EditText) findViewById(R.id.et_sea_remark);
        // The market price button is bound only on this new-inquiry path; the edit layouts never
        // bind it.
        mBtnMarket = findViewById(R.id.btn_market_price);
        mBtnMarket.setOnClickListener(this);
    }

    /**
     * Selects the first adapter item whose toString equals value, scanning from index 0. For items
     * [A, B, C] and value "B", index 1 is selected with animation and the loop stops; with no
     * match the selection stays where it was. value must not be null because equals is called on
     * it, which is why callers test the saved type first.
     */
    public static void setSpinnerItemSelectedByValue(Spinner spinner, String value) {
        SpinnerAdapter apsAdapter = spinner.getAdapter(); // 得到SpinnerAdapter对象
        int k = apsAdapter.getCount();
        for (int i = 0; i < k; i++) {
            if (value.equals(apsAdapter.getItem(i).toString())) {
                spinner.setSelection(i, true);// 默认选中项
                break;
            }
        }
    }

    /**
     * Field that mTextWatcher reads; assignViews sets it to the first container count.
     */
    EditText mEditTextTmp;

    /**
     * Fills the FCL edit layout from fcl. The port fields are written as id, name and region
     * joined by "-", the shape initFclValue later splits, so id "P1", name "N" and region "R" give
     * "P1-N-R", which splits back into three parts. When is is true, as both callers pass, the
     * port fields are disabled so only cargo details can change.
     */
    private void initFclView(boolean is) {
        mAtvPol = (AutoCompleteTextView) findViewById(R.id.atv_pol);
        mAtvPol.setText(fcl.getPolId() + "-" + fcl.getPolName() + "-" + fcl.getPolRegion());
        if (is)
            mAtvPol.setEnabled(false);

        mAtvPod = (AutoCompleteTextView) findViewById(R.id.atv_pod);
        mAtvPod.setText(fcl.getPodId() + "-" + fcl.getPodName() + "-" + fcl.getPodRegion());
        if (is)
            mAtvPod.setEnabled(false);

        mEtSeaCtn1 = (EditText) findViewById(R.id.et_sea_ctn_1);

        // 构建一个下拉的选择框 海运第一个柜型
        if (fcl.getCtnType1() != null) {
            // Spinner 1 gets its adapter and saved value only when the record has a first type;
            // the count is shown with String.valueOf, so 2 becomes "2".
            mEtSeaCtn1.setText(String.valueOf(fcl.getCtnNum1()));
            mSpinnerSeaStyle1 = (Spinner) findViewById(R.id.spinner_stn_style_1);
            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, mCntType);
            mSpinnerSeaStyle1.setAdapter(adapter2);
            adapter2.setDropDownViewResource(R.layout.spinner_item);
            mSpinnerSeaStyle1.setOnItemSelectedListener(listener);
            setSpinnerItemSelectedByValue(mSpinnerSeaStyle1, fcl.getCtnType1());
        }

        mEtSeaCtn2 = (EditText) findViewById(R.id.et_sea_stn_2);
        // 第二个柜型: the spinner is set up even without one, so a count typed in later has a type
        mSpinnerSeaStyle2 = (Spinner) findViewById(R.id.spinner_stn_style_2);
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, mCntType);
        mSpinnerSeaStyle2.setAdapter(adapter3);
        adapter3.setDropDownViewResource(R.layout.spinner_item);
        mSpinnerSeaStyle2.setOnItemSelectedListener(listener);
        // The saved count and type are restored only when a second type exists; otherwise the
        // spinner stays on its first item and the count field keeps what the layout gives it.
        if (fcl.getCtnType2() != null) {

            mEtSeaCtn2.setText(String.valueOf(fcl.getCtnNum2()));
            setSpinnerItemSelectedByValue(mSpinnerSeaStyle2, fcl.getCtnType2());
        }

        mEtSeaGoodname = (EditText) findViewById(R.id.et_sea_goodname);
        mEtSeaGoodname.setText(fcl.getCargoName());

        // The ready date is shown as stored, and tapping the field opens the picker through
        // onClick.
        mEtDate = (EditText) findViewById(R.id.et_date);
        mEtDate.setText(fcl.getCargoReadyDate());
        mEtDate.setOnClickListener(this);

        mEtSeaRemark = (EditText) findViewById(R.id.et_sea_remark);
        mEtSeaRemark.setText(fcl.getRemarks());
    }

    /**
     * Fills the LCL edit layout from lcl the same way as initFclView, with weight and volume in
     * place of containers. The floats pass through String.valueOf, so 2.5 shows as "2.5" and 3 as
     * "3.0", and Float.valueOf in initLclValue reads either back unchanged.
     */
    private void initLclView(boolean is) {

        mAtvPol = (AutoCompleteTextView) findViewById(R.id.atv_pol);
        mAtvPol.setText(lcl.getPolId() + "-" + lcl.getPolName() + "-" + lcl.getPolRegion());
        if (is) {
            mAtvPol.setEnabled(false);
        }

        mAtvPod = (AutoCompleteTextView) findViewById(R.id.atv_pod);
        mAtvPod.setText(lcl.getPodId() + "-" + lcl.getPodName() + "-" + lcl.getPodRegion());
        if (is) {

            mAtvPod.setEnabled(false);
        }

        // 重量
        mEtWeight = (EditText) findViewById(R.id.et_weight);
        mEtWeight.setText(String.valueOf(lcl.getGw()));
        // 体积
        mEtVolume = (EditText) findViewById(R.id.et_volume);
        mEtVolume.setText(String.valueOf(lcl.getVol()));
        // 海运货物名称
        mEtSeaGoodname = (EditText) findViewById(R.id.et_sea_goodname);
        mEtSeaGoodname.setText(lcl.getCargoName());

        mEtDate = (EditText) findViewById(R.id.et_date);
        mEtDate.setText(lcl.getCargoReadyDate());
        mEtDate.setOnClickListener(this);

        mEtSeaRemark = (EditText) findViewById(R.id.et_sea_remark);
        mEtSeaRemark.setText(lcl.getRemarks());
    }

    /**
     * Sets up the new-inquiry form. Checking rb_fcl first makes it the checked id, so the FCL
     * branch is the one taken at startup and both container spinners get their adapters here. The
     * listener added at the end then swaps the FCL and LCL panels and updates type whenever the
     * user switches.
     */
    void initView(Context ctx) {
        // 存放显示和隐藏的部分
        // sea frame
        View vFcl = findViewById(R.id.rl_sea_fcl);
        View vLcl = findViewById(R.id.rl_sea_lcl);
        RadioButton rbFcl = (RadioButton) findViewById(R.id.rb_fcl);
        rbFcl.setChecked(true);

        int id = mRgGoodStyle.getCheckedRadioButtonId();
        if (id == R.id.rb_fcl) {
            type = false;

            // 第一个cntType初始化 构建一个下拉的选择框 海运第一个柜型
            mSpinnerSeaStyle1 = (Spinner) findViewById(R.id.spinner_stn_style_1);
            final ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, mCntType);
            mSpinnerSeaStyle1.setAdapter(adapter2);

            adapter2.setDropDownViewResource(R.layout.spinner_item);
            mSpinnerSeaStyle1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(Color.BLACK);
                    tv.setTextSize(12);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // 第二个柜型
            mCntType2 = findViewById(R.id.cnt_type2);
            // 构建一个下拉的选择框 海运第二个柜型
            mSpinnerSeaStyle2 = (Spinner) findViewById(R.id.spinner_stn_style_2);
            // Spinner 2 is filled even while its row is hidden, so the watcher only has to change
            // visibility.
            final ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, mCntType);
            mSpinnerSeaStyle2.setAdapter(adapter3);

            mSpinnerSeaStyle2.setOnItemSelectedListener(listener);
            adapter3.setDropDownViewResource(R.layout.spinner_item);

            mSpinnerSeaStyle2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    TextView tv = (TextView) view;
                    tv.setTextColor(Color.BLACK);
                    tv.setTextSize(12);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else if (id == R.id.rb_lcl) {
            type = true;
        }
        // This listener is the only thing that switches between the two panels. type follows the
        // checked button, so the later send and market calls pick the matching bean.
        mRgGoodStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_fcl) {
                    vLcl.setVisibility(View.GONE);
                    vFcl.setVisibility(View.VISIBLE);
                    type = false;
                } else if (checkedId == R.id.rb_lcl) {
                    vFcl.setVisibility(View.GONE);
                    vLcl.setVisibility(View.VISIBLE);
                    type = true;
                }
            }
        });

    }

    /**
     * Shows the second container row once the first count has any text and hides it when cleared;
     * typing "1" shows it and deleting back to "" hides it. INVISIBLE keeps the row's space in the
     * layout, so the form does not shift.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mEditTextTmp.getText().toString().length() > 0) {
                mCntType2.setVisibility(View.VISIBLE);
            } else {
                mCntType2.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Sea port list written by LoadSeaPortTask.doInBackground and handed to both adapters in
     * onPostExecute; it is null until the task finishes.
     */
    List<Port> mSeaPortList;

    /**
     * Routes every click this activity registers. Send picks attempSend, attempChangeSend or
     * republish by actionType, treating any mode other than 0 or 1 as a resend. The market button
     * picks the LCL or FCL query by type, and the date field opens a picker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            if (actionType == 0) {
                attempSend();
            } else if (actionType == 1) {
                attempChangeSend();
            } else {
                republish(pos);
            }
        } else if (id == R.id.btn_cancel) {
            // 关闭本activity
            finish();
        } else if (id == R.id.btn_market_price) {
            if (type) {
                seaLclQueryMarket(false);
            } else {
                seaFclQueryMarket(false);
            }
        } else if (id == R.id.et_date) {
            WidgetUtils.createDialog(this, WidgetUtils.DATE_DIALOG, new WidgetUtils.WidgetCallBack() {

                        @Override
                        public void callBack(Object year, Object month, Object day) {
                            // The text is year, month and day joined by "-" exactly as the
                            // callback passes them, with no padding added here, so month 3 and day
                            // 9 end in "-3-9".
                            mEtDate.setText(year + "-" + month + "-" + day);

                        }
                    }).show();
        }
    }

    /**
     * Validates the FCL form step by step into mFclInquiry and returns true only if every step
     * passes: both port fields filled and each split into at least three parts, the first count
     * filled, then goods name and date. A non-null result from Utils.checkTextIsEmpty counts as
     * filled, and the first failure ends the chain with false. Remarks and the second container
     * are optional.
     */
    boolean initFclValue() {
        boolean valid = false;
        String pol;
        String pod;
        String[] tmp;

        pol = mAtvPol.getText().toString();
        if (Utils.checkTextIsEmpty(this, mAtvPol) != null) {
            pod = mAtvPod.getText().toString();
            if (Utils.checkTextIsEmpty(this, mAtvPod) != null) {
                // Only the first three pieces are used: "P1-N-R" fills id P1, name N and region R,
                // "P1-N" gives two pieces and fails, and pieces past the third are dropped.
                tmp = pod.split("-");
                if (tmp.length >= 3) {
                    mFclInquiry.setPodId(tmp[0]);
                    mFclInquiry.setPodName(tmp[1]);
                    mFclInquiry.setPodRegion(tmp[2]);

                    tmp = pol.split("-");
                    if (tmp.length >= 3) {
                        mFclInquiry.setPolId(tmp[0]);
                        mFclInquiry.setPolName(tmp[1]);
                        mFclInquiry.setPolRegion(tmp[2]);

                        String styleNum1 = mEtSeaCtn1.getText().toString();
                        if (Utils.checkTextIsEmpty(this, mEtSeaCtn1) != null) {
                            // Integer.valueOf needs plain digits here; any other text throws
                            // NumberFormatException instead of returning false.
                            mFclInquiry.setCtnNum1(Integer.valueOf(styleNum1));
                            String type1 = mSpinnerSeaStyle1.getSelectedItem().toString();
                            mFclInquiry.setCtnType1(type1);

                            String styleNum2 = mEtSeaCtn2.getText().toString();
                            // An empty second count means no second container. It is stored as
                            // count 0 and type "", and buildFclJsonData uses the 0 to leave the
                            // pair out.
                            if (styleNum2.isEmpty()) {
                                mFclInquiry.setCtnNum2(0);
                                mFclInquiry.setCtnType2("");
                            } else {
                                mFclInquiry.setCtnNum2(Integer.valueOf(styleNum2));
                                String type2 = mSpinnerSeaStyle2.getSelectedItem().toString();
                                mFclInquiry.setCtnType2(type2);
                            }

                            mFclInquiry.setRemarks(mEtSeaRemark.getText().toString());

                            String goodname = mEtSeaGoodname.getText().toString();
                            if (Utils.checkTextIsEmpty(this, mEtSeaGoodname) != null) {
                                String date = mEtDate.getText().toString();
                                if (Utils.checkTextIsEmpty(this, mEtDate) != null) {
                                    mFclInquiry.setCargoReadyDate(date);
                                    mFclInquiry.setCargoName(goodname);
                                    valid = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return valid;
    }

    /**
     * The same chain for LCL into mLclInquiry: ports, weight, volume, goods name and date, with
     * remarks copied only once all else passes. Weight and volume go through Float.valueOf, so
     * "1.5" becomes 1.5 and non-numeric text throws NumberFormatException.
     */
    boolean initLclValue() {
        boolean valid = false;
        String pol;
        String pod;
        String[] tmp;

        pol = mAtvPol.getText().toString();
        if (Utils.checkTextIsEmpty(this, mAtvPol) != null) {
            pod = mAtvPod.getText().toString();
            if (Utils.checkTextIsEmpty(this, mAtvPod) != null) {
                tmp = pod.split("-");
                if (tmp.length >= 3) {
                    mLclInquiry.setPodId(tmp[0]);
                    mLclInquiry.setPodName(tmp[1]);
                    mLclInquiry.setPodRegion(tmp[2]);

                    tmp = pol.split("-");
                    if (tmp.length >= 3) {
                        mLclInquiry.setPolId(tmp[0]);
                        mLclInquiry.setPolName(tmp[1]);
                        mLclInquiry.setPolRegion(tmp[2]);

                        String weight = mEtWeight.getText().toString();
                        if (Utils.checkTextIsEmpty(this, mEtWeight) != null) {
                            mLclInquiry.setGw(Float.valueOf(weight));

                            String vol = mEtVolume.getText().toString();
                            if (Utils.checkTextIsEmpty(this, mEtVolume) != null) {
                                mLclInquiry.setVol(Float.valueOf(vol));

                                String goodname = mEtSeaGoodname.getText().toString();
                                if (Utils.checkTextIsEmpty(this, mEtSeaGoodname) != null) {
                                    mLclInquiry.setCargoName(goodname);

                                    String date = mEtDate.getText().toString();
                                    if (Utils.checkTextIsEmpty(this, mEtDate) != null) {
                                        mLclInquiry.setCargoReadyDate(date);
                                        mLclInquiry.setRemarks(mEtSeaRemark.getText().toString());
                                        valid = true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return valid;
    }

    /**
     * Chooses which validator fills the shared bean. In new mode the radio-driven type decides; in
     * modes 1 and 2 mCallType does, with 1 meaning LCL and every other value FCL. Every send path
     * calls this first and stops on false.
     */
    boolean initValue() {
        if (actionType == 0) {
            if (type) {
                return initLclValue();
            } else {
                return initFclValue();
            }
        } else {
            if (mCallType == 1) {
                return initLclValue();
            } else {
                return initFclValue();
            }
        }
    }

    /**
     * Builds mFclQuery for a market price lookup from the form. Only the text before the first "-"
     * of each port field is kept, so "P1-N-R" yields "P1" and a text with no "-" is used whole.
     * The first count must be filled, but only the container types are stored, not the counts.
     */
    boolean initMarketFclQuery() {
        boolean valid = false;
        String pol;
        String pod;
        String[] tmp;

        pol = mAtvPol.getText().toString();
        if (Utils.checkTextIsEmpty(this, mAtvPol) != null) {
            pod = mAtvPod.getText().toString();
            if (Utils.checkTextIsEmpty(this, mAtvPod) != null) {
                tmp = pod.split("-");
                mFclQuery.setPodId(tmp[0]);

                tmp = pol.split("-");
                mFclQuery.setPolId(tmp[0]);

                if (Utils.checkTextIsEmpty(this, mEtSeaCtn1) != null) {
                    String type1 = mSpinnerSeaStyle1.getSelectedItem().toString();
                    mFclQuery.setCtnType1(type1);
                    mFclQuery.setCtnType1(type1);

                    // The second type is sent only when a second count was typed, as in
                    // initFclValue; otherwise "" is stored.
                    String styleNum2 = mEtSeaCtn2.getText().toString();
                    if (styleNum2.isEmpty()) {

                        mFclQuery.setCtnType2("");
                    } else {
                        String type2 = mSpinnerSeaStyle2.getSelectedItem().toString();
                        mFclQuery.setCtnType2(type2);
                    }

                    mFclQuery.setBeginFrom(0);
                    mFclQuery.setLimit(Constants.QUERY_SIZE);

                    valid = true;
                }
            }
        }
        return valid;
    }

    /**
     * LCL counterpart of initMarketFclQuery that fills mLclQuery with the port ids, weight and
     * volume and sets the first page.
     */
    boolean initMarketLclQuery(SeaLclInquiryQuery q) {
        boolean valid = false;
        String pol;
        String pod;
        String[] tmp;

        pol = mAtvPol.getText().toString();
        if (Utils.checkTextIsEmpty(this, mAtvPol) != null) {
            pod = mAtvPod.getText().toString();
            if (Utils.checkTextIsEmpty(this, mAtvPod) != null) {
                tmp = pod.split("-");
                mLclQuery.setPodId(tmp[0]);

                tmp = pol.split("-");
                mLclQuery.setPolId(tmp[0]);

                String weight = mEtWeight.getText().toString();
                if (Utils.checkTextIsEmpty(this, mEtWeight) != null) {
                    mLclQuery.setGw(Float.valueOf(weight));
                    String vol = mEtVolume.getText().toString();

                    if (Utils.checkTextIsEmpty(this, mEtVolume) != null) {
                        mLclQuery.setVol(Float.valueOf(vol));
                        mLclQuery.setBeginFrom(0);
                        mLclQuery.setLimit(Constants.QUERY_SIZE);
                        valid = true;
                    }
                }
            }
        }
        return valid;
    }

    /**
     * Builds the FCL send body from fcl by hand, holding only the keys put below. A JSONException
     * is caught and printed, and the keys already put are still returned.
     */
    String buildFclJsonData(SeaFclInquiry fcl) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("polId", fcl.getPolId());
            obj.put("polName", fcl.getPolName());
            obj.put("polRegion", fcl.getPolRegion());
            obj.put("podId", fcl.getPodId());
            obj.put("podName", fcl.getPodName());
            obj.put("podRegion", fcl.getPodRegion());
            obj.put("ctnNum1", fcl.getCtnNum1());
            obj.put("ctnType1", fcl.getCtnType1());

            // A second container is added only when its count is non-zero, so counts 2 and 0 give
            // ctnNum1 2 and no ctnNum2 or ctnType2 keys.
            if (fcl.getCtnNum2() != 0) {
                obj.put("ctnNum2", fcl.getCtnNum2());
                obj.put("ctnType2", fcl.getCtnType2());
            }
            obj.put("cargoName", fcl.getCargoName());
            obj.put("cargoReadyDate", fcl.getCargoReadyDate());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj.toString();
    }

    /**
     * Sends a new inquiry once initValue passes. LCL posts the whole mLclInquiry through
     * FastJsonTools, while FCL posts the JSON from buildFclJsonData. On success the dialog moves
     * straight on to the market query for what was sent; a refusal shows its message and keeps the
     * form open; a transport error shows the error and closes the dialog without a result.
     */
    void attempSend() {
        if (initValue()) {
            if (type) {
                HttpApi.httpLclInquirySend(this, FastJsonTools.createJsonString(mLclInquiry),
                        new IHttpCallBack() {

                            @Override
                            public void onStart() {
                                progressBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onSuccess(String response) {
                                HttpResp resp = FastJsonTools.createJsonBean(response,
                                        HttpResp.class);
                                // The success flag decides between staying open and moving on; the
                                // progress view is hidden on both paths.
                                if (!resp.getSuccess()) {
                                    Utils.showTip(mCtx, resp.getMsg(), true);
                                    progressBar.setVisibility(View.GONE);
                                    return;
                                }
                                // The response result is taken as the new inquiry's id and stored,
                                // with the sent bean, in the Forwarder from AppInfo before
                                // seaLclQueryMarket(true) sets the result and finishes.
                                int id = Integer.valueOf(resp.getResult());
                                Forwarder f = AppInfo.getInstants().getForwarder();
                                f.lclInquiryHistory.lcl = mLclInquiry;
                                f.lclInquiryHistory.id = id;

                                progressBar.setVisibility(View.GONE);
                                seaLclQueryMarket(true);
                            }

                            @Override
                            public void onError(String err) {
                                progressBar.setVisibility(View.GONE);
                                Utils.showTip(mCtx, err, true);
                                ((SeaInquiryActivityDialog) mCtx).finish();
                            }
                        });
            } else {
                String json = buildFclJsonData(mFclInquiry);
                HttpApi.httpFclInquirySend(this, json, new IHttpCallBack() {

                    @Override
                    public void onStart() {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(String response) {
                        HttpResp resp = FastJsonTools.createJsonBean(response, HttpResp.class);
                        if (!resp.getSuccess()) {
                            Utils.showTip(mCtx, resp.getMsg(), true);
                            progressBar.setVisibility(View.GONE);
                            return;
                        }
                        int id = Integer.valueOf(resp.getResult());
                        Forwarder f = AppInfo.getInstants().getForwarder();
                        // Same bookkeeping as the LCL branch, using fclInquiryHistory and then
                        // seaFclQueryMarket(true).
                        f.fclInquiryHistory.fcl = mFclInquiry;
                        f.fclInquiryHistory.id = id;
                        progressBar.setVisibility(View.GONE);
                        seaFclQueryMarket(true);
                    }

                    @Override
                    public void onError(String err) {
                        progressBar.setVisibility(View.GONE);
                        Utils.showTip(mCtx, err, true);
                        ((SeaInquiryActivityDialog) mCtx).finish();
                    }
                });
            }
        }

    }

    /**
     * pos is the caller's list row; cb and republish send it back with result 1000 on success.
     */
    int quoterId;
    int pos;

    void attempChangeSend() {
        // As in republish, nothing is sent unless every required field passes initValue.
        if (!initValue()) {
            return;
        }
        // quoterId names the saved record, and FastJsonTools serializes the whole refreshed bean;
        // an mCallType other than 0 or 1 sends nothing.
        if (mCallType == 0) {

            HttpApi.httpMyFclInquiryConfirm(mCtx, quoterId,
                    FastJsonTools.createJsonString(mFclInquiry), cb);
        } else if (mCallType == 1) {
            HttpApi.httpMyLclInquiryConfirm(mCtx, quoterId,
                    FastJsonTools.createJsonString(mLclInquiry), cb);
        }

    }

    /**
     * This callback is shared by every confirm request. On success it returns "pos" with result
     * 1000 so the caller can tell which list row changed. On error or refusal it only hides the
     * progress view (and shows a refusal's message), and the dialog stays open.
     */
    IHttpCallBack cb = new IHttpCallBack() {

        @Override
        public void onStart() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSuccess(String response) {
            HttpResp resp = FastJsonTools.createJsonBean(response, HttpResp.class);
            // The server's message is shown before the success check, so the user sees it on both
            // outcomes.
            Utils.showTip(mCtx, resp.getMsg(), true);

            progressBar.setVisibility(View.GONE);
            if (!resp.getSuccess())
                return;
            Intent intent = new Intent();
            intent.putExtra("pos", pos);
            // Result code 1000 is also used by seaFclQueryMarket and seaLclQueryMarket; here the
            // intent carries only "pos".
            setResult(1000, intent);

            // 关闭本activity
            ((SeaInquiryActivityDialog) mCtx).finish();
        }

        @Override
        public void onError(String err) {
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Resends a saved inquiry after initValue has refreshed the shared bean from the form. A fresh
     * payload object pairs the saved record's id from fcl or lcl with the edited values, and
     * FastJsonTools serializes it. The pos parameter holds the same value as the field, and mCb
     * handles outcomes the same way cb does.
     */
    void republish(final int pos) {
        if (!initValue()) {
            return;
        }

        IHttpCallBack mCb = new IHttpCallBack() {

            @Override
            public void onStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String response) {
                HttpResp resp = FastJsonTools.createJsonBean(response, HttpResp.class);
                Utils.showTip(mCtx, resp.getMsg(), true);

                progressBar.setVisibility(View.GONE);
                if (!resp.getSuccess())
                    return;
                Intent intent = new Intent();
                intent.putExtra("pos", pos);
                setResult(1000, intent);

                // 关闭本activity
                ((SeaInquiryActivityDialog) mCtx).finish();
            }

            @Override
            public void onError(String err) {
                progressBar.setVisibility(View.GONE);
            }
        };

        if (mCallType == 0) {
            RepublishFclInquiry mFcl = new RepublishFclInquiry();

            // The id is the saved record's own, taken from the "obj" extra; every other field
            // comes from mFclInquiry.
            mFcl.id = fcl.getId();
            mFcl.cargoName = mFclInquiry.getCargoName();
            mFcl.cargoReadyDate = mFclInquiry.getCargoReadyDate();
            mFcl.ctnNum1 = mFclInquiry.getCtnNum1();
            mFcl.ctnNum2 = mFclInquiry.getCtnNum2();
            mFcl.ctnType1 = mFclInquiry.getCtnType1();
            mFcl.ctnType2 = mFclInquiry.getCtnType2();

            // 经过上面的initvalue，重新赋值的变量
            mFcl.polId = mFclInquiry.getPolId();
            mFcl.polName = mFclInquiry.getPolName();
            mFcl.polRegion = mFclInquiry.getPolRegion();

            mFcl.podId = mFclInquiry.getPodId();
            mFcl.podName = mFclInquiry.getPodName();
            mFcl.podRegion = mFclInquiry.getPodRegion();

            mFcl.remarks = mFclInquiry.getRemarks();

            String json = FastJsonTools.createJsonString(mFcl);
            HttpApi.httpMyFclInquiryResend(mCtx, json, mCb);
            MyLog.d(TAG, "fcl");
        } else if (mCallType == 1) {
            RepublishLclInquiry mLcl = new RepublishLclInquiry();

            // As for FCL, the id is the saved record's own and the rest, weight and volume
            // included, comes from mLclInquiry.
            mLcl.id = lcl.getId();
            mLcl.cargoName = mLclInquiry.getCargoName();
            mLcl.cargoReadyDate = mLclInquiry.getCargoReadyDate();
            mLcl.gw = mLclInquiry.getGw();
            mLcl.vol = mLclInquiry.getVol();

            // 经过上面的initvalue，重新赋值的变量
            mLcl.polId = mLclInquiry.getPolId();
            mLcl.polName = mLclInquiry.getPolName();
            mLcl.polRegion = mLclInquiry.getPolRegion();

            mLcl.podId = mLclInquiry.getPodId();
            mLcl.podName = mLclInquiry.getPodName();
            mLcl.podRegion = mLclInquiry.getPodRegion();

            mLcl.remarks = mLclInquiry.getRemarks();

            String json = FastJsonTools.createJsonString(mLcl);
            HttpApi.httpMyLclInquiryResend(mCtx, json, mCb);
            MyLog.d(TAG, "lcl");
        }

    }

    /**
     * Saved records from the "obj" extra in modes 1 and 2: fcl is set when mCallType is 0 and lcl
     * when it is 1, and the other stays null.
     */
    SeaFclMyInquiry fcl;
    SeaLclMyInquiry lcl;

    /**
     * Resend payload for an FCL record: the saved id plus every editable field. republish assigns
     * the private fields directly, which Java allows from the enclosing class, so the setters are
     * not on that path.
     */
    private static class RepublishFclInquiry {

        /**
         * Saved record id, taken from fcl.getId() in republish.
         */
        int id;
        private String polId;

        private String polName;

        private String polRegion;

        private String podId;

        private String podName;

        private String podRegion;

        private String cargoName;

        /**
         * Counts are ints; ctnNum2 is 0 when no second container was entered, and ctnType2 is then
         * "".
         */
        private int ctnNum1;

        private String ctnType1;

        private int ctnNum2;

        private String ctnType2;

        private String cargoReadyDate;

        /**
         * 备注
         */
        private String remarks;

        public void setPolId(String polId) {
            this.polId = polId;
        }

        public void setPolName(String polName) {
            this.polName = polName;
        }

        public void setPolRegion(String polRegion) {
            this.polRegion = polRegion;
        }

        public void setPodId(String podId) {
            this.podId = podId;
        }

        public void setPodName(String podName) {
            this.podName = podName;
        }

        public void setPodRegion(String podRegion) {
            this.podRegion = podRegion;
        }

        public void setCargoName(String cargoName) {
            this.cargoName = cargoName;
        }

        public void setCtnNum1(int ctnNum1) {
            this.ctnNum1 = ctnNum1;
        }

        public void setCtnType1(String ctnType1) {
            this.ctnType1 = ctnType1;
        }

        public void setCtnNum2(int ctnNum2) {
            this.ctnNum2 = ctnNum2;
        }

        public void setCtnType2(String ctnType2) {
            this.ctnType2 = ctnType2;
        }

        public void setCargoReadyDate(String cargoReadyDate) {
            this.cargoReadyDate = cargoReadyDate;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        /**
         * Getter for property 'polId'.
         *
         * @return Value for property 'polId'.
         */
        public String getPolId() {
            return polId;
        }

        /**
         * Getter for property 'polName'.
         *
         * @return Value for property 'polName'.
         */
        public String getPolName() {
            return polName;
        }

        /**
         * Getter for property 'polRegion'.
         *
         * @return Value for property 'polRegion'.
         */
        public String getPolRegion() {
            return polRegion;
        }

        /**
         * Getter for property 'podId'.
         *
         * @return Value for property 'podId'.
         */
        public String getPodId() {
            return podId;
        }

        /**
         * Getter for property 'podName'.
         *
         * @return Value for property 'podName'.
         */
        public String getPodName() {
            return podName;
        }

        /**
         * Getter for property 'podRegion'.
         *
         * @return Value for property 'podRegion'.
         */
        public String getPodRegion() {
            return podRegion;
        }

        /**
         * Getter for property 'cargoName'.
         *
         * @return Value for property 'cargoName'.
         */
        public String getCargoName() {
            return cargoName;
        }

        /**
         * Getter for property 'ctnNum1'.
         *
         * @return Value for property 'ctnNum1'.
         */
        public int getCtnNum1() {
            return ctnNum1;
        }

        /**
         * Getter for property 'ctnType1'.
         *
         * @return Value for property 'ctnType1'.
         */
        public String getCtnType1() {
            return ctnType1;
        }

        /**
         * Getter for property 'ctnNum2'.
         *
         * @return Value for property 'ctnNum2'.
         */
        public int getCtnNum2() {
            return ctnNum2;
        }

        /**
         * Getter for property 'ctnType2'.
         *
         * @return Value for property 'ctnType2'.
         */
        public String getCtnType2() {
            return ctnType2;
        }

        /**
         * Getter for property 'cargoReadyDate'.
         *
         * @return Value for property 'cargoReadyDate'.
         */
        public String getCargoReadyDate() {
            return cargoReadyDate;
        }

        /**
         * Getter for property 'remarks'.
         *
         * @return Value for property 'remarks'.
         */
        public String getRemarks() {
            return remarks;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * LCL resend payload, filled by republish the same way as RepublishFclInquiry but carrying
     * weight and volume in place of containers.
     */
    private static class RepublishLclInquiry {

        int id;
        private String polId;

        private String polName;

        private String polRegion;

        private String podId;

        private String podName;

        private String podRegion;

        private String cargoName;

        /**
         * Weight and volume as floats copied from mLclInquiry, which parsed them from the form
         * with Float.valueOf.
         */
        private float gw;

        private float vol;

        private String cargoReadyDate;

        private String remarks;

        public void setPolId(String polId) {
            this.polId = polId;
        }

        public void setPolName(String polName) {
            this.polName = polName;
        }

        public void setPolRegion(String polRegion) {
            this.polRegion = polRegion;
        }

        public void setPodId(String podId) {
            this.podId = podId;
        }

        public void setPodName(String podName) {
            this.podName = podName;
        }

        public void setPodRegion(String podRegion) {
            this.podRegion = podRegion;
        }

        public void setCargoName(String cargoName) {
            this.cargoName = cargoName;
        }

        public void setGw(float gw) {
            this.gw = gw;
        }

        public void setVol(float vol) {
            this.vol = vol;
        }

        public void setCargoReadyDate(String cargoReadyDate) {
            this.cargoReadyDate = cargoReadyDate;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        /**
         * Getter for property 'polId'.
         *
         * @return Value for property 'polId'.
         */
        public String getPolId() {
            return polId;
        }

        /**
         * Getter for property 'polName'.
         *
         * @return Value for property 'polName'.
         */
        public String getPolName() {
            return polName;
        }

        /**
         * Getter for property 'polRegion'.
         *
         * @return Value for property 'polRegion'.
         */
        public String getPolRegion() {
            return polRegion;
        }

        /**
         * Getter for property 'podId'.
         *
         * @return Value for property 'podId'.
         */
        public String getPodId() {
            return podId;
        }

        /**
         * Getter for property 'podName'.
         *
         * @return Value for property 'podName'.
         */
        public String getPodName() {
            return podName;
        }

        /**
         * Getter for property 'podRegion'.
         *
         * @return Value for property 'podRegion'.
         */
        public String getPodRegion() {
            return podRegion;
        }

        /**
         * Getter for property 'cargoName'.
         *
         * @return Value for property 'cargoName'.
         */
        public String getCargoName() {
            return cargoName;
        }

        /**
         * Getter for property 'gw'.
         *
         * @return Value for property 'gw'.
         */
        public float getGw() {
            return gw;
        }

        /**
         * Getter for property 'vol'.
         *
         * @return Value for property 'vol'.
         */
        public float getVol() {
            return vol;
        }

        /**
         * Getter for property 'cargoReadyDate'.
         *
         * @return Value for property 'cargoReadyDate'.
         */
        public String getCargoReadyDate() {
            return cargoReadyDate;
        }

        /**
         * Getter for property 'remarks'.
         *
         * @return Value for property 'remarks'.
         */
        public String getRemarks() {
            return remarks;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Returns an FCL market query to the caller and closes. With isMarket false (the market
     * button) the query is built from the form and the method stops if that fails; with isMarket
     * true (after a successful send) it is copied from mFclInquiry without reading the form again.
     * The intent holds mFclQuery under Constants.KEY_COMM, "type" "fcl" and the flag as
     * "search_type", with result 1000.
     */
    void seaFclQueryMarket(boolean isMarket) {
        if (!isMarket) {
            if (!initMarketFclQuery()) {
                return;
            }
        } else {
            mFclQuery.setPolId(mFclInquiry.getPolId());
            mFclQuery.setPodId(mFclInquiry.getPodId());
            mFclQuery.setCtnType1(mFclInquiry.getCtnType1());
            mFclQuery.setCtnType2(mFclInquiry.getCtnType2());
            mFclQuery.setBeginFrom(0);
            mFclQuery.setLimit(Constants.QUERY_SIZE);
        }

        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constants.KEY_COMM, mFclQuery);
        mIntent.putExtras(bundle);
        mIntent.putExtra("type", "fcl");
        mIntent.putExtra("search_type", isMarket);
        setResult(1000, mIntent);
        // 关闭本activity
        finish();
    }

    /**
     * LCL counterpart of seaFclQueryMarket: after a send it copies the ports, weight and volume
     * from mLclInquiry, otherwise it builds them from the form, then returns "type" "lcl" with the
     * same keys and result code.
     */
    void seaLclQueryMarket(boolean isMarket) {
        if (!isMarket) {
            if (!initMarketLclQuery(mLclQuery)) {
                return;
            }
        } else {
            mLclQuery.setPolId(mLclInquiry.getPolId());
            mLclQuery.setPodId(mLclInquiry.getPodId());
            mLclQuery.setGw(mLclInquiry.getGw());
            mLclQuery.setVol(mLclInquiry.getVol());
            mLclQuery.setBeginFrom(0);
            mLclQuery.setLimit(Constants.QUERY_SIZE);
        }

        Intent mIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(Constants.KEY_COMM, mLclQuery);
        mIntent.putExtras(bundle);
        mIntent.putExtra("type", "lcl");
        mIntent.putExtra("search_type", isMarket);
        setResult(1000, mIntent);
        // 关闭本activity
        finish();
    }

    /**
     * Loads the sea port list off the main thread. While it runs, the progress view shows and the
     * port fields cannot take touch focus, so nothing is typed before suggestions exist.
     * onPostExecute gives each field its own PortAdapter over the same list and restores focus.
     */
    private class LoadSeaPortTask extends AsyncTask {

        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            mAtvPol.setFocusableInTouchMode(false);
            mAtvPod.setFocusableInTouchMode(false);
        }

        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            mStartAdp = new PortAdapter<Port>(mCtx, R.layout.autotextview_item,
                    mSeaPortList);
            mAtvPol.setAdapter(mStartAdp);

            mDestAdp = new PortAdapter<Port>(mCtx, R.layout.autotextview_item,
                    mSeaPortList);
            mAtvPod.setAdapter(mDestAdp);

            progressBar.setVisibility(View.GONE);
            mAtvPol.setFocusableInTouchMode(true);
            mAtvPod.setFocusableInTouchMode(true);
        }

        /**
         * If the task is cancelled, the fields stay unfocusable by touch and no adapters are set;
         * only the progress view is hidden.
         */
        protected void onCancelled() {
            super.onCancelled();
            mAtvPol.setFocusableInTouchMode(false);
            mAtvPod.setFocusableInTouchMode(false);
            progressBar.setVisibility(View.GONE);
        }

        /**
         * PortDataUtil.readSeaPort runs on the worker thread, and its list is kept in mSeaPortList
         * rather than returned, for onPostExecute to read.
         */
        protected Object doInBackground(Object[] params) {
            mSeaPortList = PortDataUtil.readSeaPort(mCtx);

            return null;
        }
    }

}
