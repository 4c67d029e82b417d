package com.valribex.service;

import com.valribex.service.SrvMsg;

/** The daemon service's interface: messages in, and the stored value of a message type out. */
interface IHfService {
	void setSrvMsg(in SrvMsg msg);
	SrvMsg getSrvMsg(int type);
}
