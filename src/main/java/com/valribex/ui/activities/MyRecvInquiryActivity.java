package com.valribex.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valribex.R;
import com.valribex.model.MyRecvInquiryAdapterItem;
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
		 * For index 1 the name is "testname-1" and the numeric person field is 11.
		 */
		void initData(List<MyRecvInquiryAdapterItem> list) {
			for (int index = 0; index < 2; index++) {
				item = new MyRecvInquiryAdapterItem();
				item.setPersonerInfo(null, "testname-" + index, 10 + index,
						"air test company-" + index);
				item.setAirParam(8 + index, 10 + index, 4 + index, "tools");
				// The first argument is 1 for air rows and 2 for both sea groups.
				item.setCommonParam(1, "SZ", "AM",
						"2015-02-1" + index, "air remark", false);
				list.add(item);
			}

			for (int index = 0; index < 2; index++) {
				item = new MyRecvInquiryAdapterItem();
				item.setPersonerInfo(null, "testname-" + index, 10 + index,
						"air test company-" + index);
				item.setCommonParam(2, "cn", "europe",
						"2015-09-1" + index, "SEA FCL remark", false);
				item.setSeaFcl(8 + index, "2015-4" + index, "food");
				list.add(item);
			}

			for (int index = 0; index < 2; index++) {
				item = new MyRecvInquiryAdapterItem();
				item.setPersonerInfo(null, "testname-" + index, 10 + index,
						"air test company-" + index);
				// LCL rows share code 2 with FCL. They differ by the final true flag and by
				// setSeaLcl.
				item.setCommonParam(2, "SZ", "jp",
						"2015-04-1" + index, "SEA LCL remark", true);
				item.setSeaLcl(9 + index, 100 + index, "toy");
				list.add(item);
			}
		}
	}

}
