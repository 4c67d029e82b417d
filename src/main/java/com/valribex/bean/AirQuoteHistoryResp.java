package com.valribex.bean;

/** Response wrapper whose list holds AirQuoteHistory items. */
public class AirQuoteHistoryResp extends ListResp<AirQuoteHistory> {}
