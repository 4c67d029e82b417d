package com.valribex.utils;

import java.util.Observable;
import java.util.Observer;

public class MsgObserver implements Observer {

	@Override
	public void update(Observable observable, Object data) {
		PushMsgObserve o = (PushMsgObserve) observable;
		// data must be a non-null Integer; anything else throws on the cast or the unboxing.
		int num = (Integer) data;
		MyLog.d("", "" + num);

	}
}
