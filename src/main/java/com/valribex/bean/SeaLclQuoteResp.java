package com.valribex.bean;

/** Response wrapper whose list holds SeaLclQuoteItem items. */
public class SeaLclQuoteResp extends ListResp<SeaLclQuoteItem> {}
