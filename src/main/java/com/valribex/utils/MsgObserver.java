package com.valribex.utils;

import java.util.Observable;
import java.util.Observer;

public class MsgObserver implements Observer {

	@Override
	public void update(Observable observable, Object data) {
		PushMsgObserve o = (PushMsgObserve) observable;
		// data is the PushMsg; the count is the one checkMsg kept on the observable.
		int num = o.getNum();
		MyLog.d("", "" + num);

	}
}
