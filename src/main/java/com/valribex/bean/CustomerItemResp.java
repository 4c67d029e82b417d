package com.valribex.bean;

/** Response wrapper whose list holds CustomerItem items. */
public class CustomerItemResp extends ListResp<CustomerItem> {
	public boolean isSuccess() {
		return getSuccess();
	}
}
