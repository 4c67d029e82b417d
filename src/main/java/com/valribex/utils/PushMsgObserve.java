package com.valribex.utils;

import com.valribex.bean.PushMsg;
import com.valribex.bean.PushMsgType;
import com.valribex.config.AppInfo;
import com.valribex.config.Constants;

import java.util.Observable;

public class PushMsgObserve extends Observable {

	/**
	 * Read when the object is constructed, so AppInfo's forwarder must already exist.
	 */
	PushMsg msg = AppInfo.getInstants().getForwarder().msg;
	int num = 10;

	public PushMsg getMsg() {
		return msg;
	}

	public int getNum() {
		return num;
	}

	public void checkMsg(Object obj) {
		PushMsg m = (PushMsg) obj;
		PushMsgType type = new PushMsgType();
		type.num = 0;
		type.type = 0;
		// Only the first positive count is kept, in the order quotation (2), enquiry (1), member
		// (3), client (4).
		if (m.getGotnewQuotation() > 0) {
			type.num = m.getGotnewQuotation();
			type.type = Constants.MSG_OBSRV_QUOTE;
		} else if (m.getGotNewEnquiry() > 0) {
			type.num = m.getGotNewEnquiry();
			type.type = Constants.MSG_OBSRV_ENQ;
		} else if (m.getGotNewMember() > 0) {
			type.num = m.getGotNewMember();
			type.type = Constants.MSG_OBSRV_MEMBER;
		} else if (m.getGetNewClient() > 0) {
			type.num = m.getGetNewClient();
			type.type = Constants.MSG_OBSRV_COUSTOMER;
		} 
		// The message and the count found are kept for getMsg and getNum. Observers always get
		// one notification carrying the PushMsg, and a second one when a count was positive.
		msg = m;
		num = type.num;
		setChanged();
		notifyObservers(m);
		if (type.num > 0) {
			setChanged();
			notifyObservers(m);
		}
	}

}
