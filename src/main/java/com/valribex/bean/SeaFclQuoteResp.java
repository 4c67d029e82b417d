package com.valribex.bean;

/** Response wrapper whose list holds SeaFclQuoteItem items. */
public class SeaFclQuoteResp extends ListResp<SeaFclQuoteItem> {}
