package com.valribex.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.valribex.R;
import com.valribex.bean.AirMyRecvInquiry;
import com.valribex.bean.SeaFclMyRecvInquiry;
import com.valribex.bean.SeaLclMyRecvInquiry;
import com.valribex.config.Constants;
import com.valribex.model.MyRecvInquiryAdapterItem;
import com.valribex.utils.FastJsonTools;
import com.valribex.views.adapters.MyRecvInquiryAdapter;
import com.valribex.views.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/** 查看接收询价(目前使用测试数据) */
public class MyRecvInquiryActivity extends BaseActionBarActivity {

	View mMyInquiry;
	XListView mXlv;
	/**
	 * Filled by Test after the adapter is created from it.
	 */
	List<MyRecvInquiryAdapterItem> mList = new ArrayList<MyRecvInquiryAdapterItem>();
	Context mCtx;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCtx = this;
		setContentView(R.layout.activity_my_recv_inquiry);
		mXlv = (XListView) findViewById(R.id.xlv_my_recv_inquiry);
		mXlv.setPullRefreshEnable(false);
		// Load-more is on here, unlike the other list screens.
		mXlv.setPullLoadEnable(true);

		MyRecvInquiryAdapter adp = new MyRecvInquiryAdapter(this,
				R.layout.listview_my_recv_inquiry_air_item, mList);
		mXlv.setAdapter(adp);
		Test t = new Test();
		t.initData(mList);
	}

	class Test {
		MyRecvInquiryAdapterItem item;

		/**
		 * Adds six sample rows: two air, two FCL and two LCL, each pair built for index 0 and 1.
		 * For index 1 the name is "testname-1" and the numeric person field is 11. Each row's tag
		 * is the bean MyRecvInquiryAdapter reads, made from the row's values.
		 */
		void initData(List<MyRecvInquiryAdapterItem> list) {
			for (int index = 0; index < 2; index++) {
				item = new MyRecvInquiryAdapterItem();
				item.setPersonerInfo(null, "testname-" + index, 10 + index,
						"air test company-" + index);
				item.setAirParam(8 + index, 10 + index, 4 + index, "tools");
				// The first argument is the kind: 1 air, 2 FCL, 3 LCL.
				item.setCommonParam(Constants.TYPE_AIR, "SZ", "AM",
						"2015-02-1" + index, "air remark", false);
				item.tag = bean(item, AirMyRecvInquiry.class);
				list.add(item);
			}

			for (int index = 0; index < 2; index++) {
				item = new MyRecvInquiryAdapterItem();
				item.setPersonerInfo(null, "testname-" + index, 10 + index,
						"air test company-" + index);
				item.setCommonParam(Constants.TYPE_SEA_FCL, "cn", "europe",
						"2015-09-1" + index, "SEA FCL remark", false);
				item.setSeaFcl(8 + index, "2015-4" + index, "food");
				item.tag = bean(item, SeaFclMyRecvInquiry.class);
				list.add(item);
			}

			for (int index = 0; index < 2; index++) {
				item = new MyRecvInquiryAdapterItem();
				item.setPersonerInfo(null, "testname-" + index, 10 + index,
						"air test company-" + index);
				// The LCL rows are quoted (the final true flag).
				item.setCommonParam(Constants.TYPE_SEA_LCL, "SZ", "jp",
						"2015-04-1" + index, "SEA LCL remark", true);
				item.setSeaLcl(9 + index, 100 + index, "toy");
				item.tag = bean(item, SeaLclMyRecvInquiry.class);
				list.add(item);
			}
		}

		/** The row's values as the received-inquiry bean cls, sent directly to me (source 1). */
		Object bean(MyRecvInquiryAdapterItem it, Class<?> cls) {
			JSONObject o = new JSONObject();
			o.put("enquiry_source", Constants.INQUIRY_TYPE_DIRECT);
			o.put("is_quoted", it.quoted ? 1 : 0);
			o.put("name", it.name);
			o.put("company", it.company);
			o.put("enquiry_credit", it.credit);
			o.put("pol_id", it.start);
			o.put("pol_name", it.start);
			o.put("pod_id", it.dest);
			o.put("pod_name", it.dest);
			o.put("enquiry_date", it.posttime);
			o.put("remarks", it.remark);
			o.put("cargo_name", it.goodname);
			o.put("cargo_ready_date", it.readyDate);
			o.put("gw", it.weight);
			o.put("vol", it.volume);
			o.put("ctn_num1", it.containerNum);
			return FastJsonTools.createJsonBean(o.toJSONString(), cls);
		}
	}

}
