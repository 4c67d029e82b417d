package com.valribex.bean;

/** Response wrapper whose list holds SeaFclQuoteHistory items. */
public class SeaFclQuoteHistoryResp extends ListResp<SeaFclQuoteHistory> {
	public boolean isSuccess() {
		return getSuccess();
	}
}
