/*
 * Groups per-user session data, reached through AppInfo.getForwarder: inquiry source labels,
 * person, region, port lists, air, FCL and LCL inquiry history holders, profile, group and a push
 * message. Most fields are created up front, so only airPortList, seaPortList and msg start null.
 * The nested holders are inner, not static, classes, so code outside needs an enclosing Forwarder
 * to create one.
 */
package com.valribex.config;

import com.valribex.bean.AirInquiry;
import com.valribex.bean.Port;
import com.valribex.bean.PushMsg;
import com.valribex.bean.Region;
import com.valribex.bean.SeaFclInquiry;
import com.valribex.bean.SeaFclInquiryQuery;
import com.valribex.bean.SeaLclInquiry;
import com.valribex.bean.UserProfile;

import java.util.List;

public class Forwarder {

	/**
	 * Has four slots, filled by AppInfo.initInquirySource from the inquiry_source resource.
	 */
	public String[] inquirySource = new String[4];

	public Personer personer = new Personer();
	public Region region = new Region();
	public List<Port> airPortList;
	public List<Port> seaPortList;
	public AirInquiryHistory airInquiryHistory = new AirInquiryHistory();
	public SeaFclInquiryHistory fclInquiryHistory = new SeaFclInquiryHistory();
	public SeaLclInquiryHistory lclInquiryHistory = new SeaLclInquiryHistory();
	public UserProfile profile = new UserProfile();
	public GroupInfo group = new GroupInfo();
	public PushMsg msg;

	public class Personer {
		public String name;
		public String companyName;
	}
	public class GroupInfo{
		public int type;
		public String id;
	}

	public class AirInquiryHistory {
		public int id;
		public AirInquiry air;
	}

	public class SeaFclInquiryHistory {
		public int id;
		public SeaFclInquiry fcl;
		public SeaFclInquiryQuery fclQueryData;
	}

	public class SeaLclInquiryHistory {
		public int id;
		public SeaLclInquiry lcl;
	}
}
