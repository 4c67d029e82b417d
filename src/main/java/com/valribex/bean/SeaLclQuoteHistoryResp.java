package com.valribex.bean;

/** Response wrapper whose list holds SeaLclQuoteHistory items. */
public class SeaLclQuoteHistoryResp extends ListResp<SeaLclQuoteHistory> {}
