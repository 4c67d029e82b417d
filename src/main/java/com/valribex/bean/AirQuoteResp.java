package com.valribex.bean;

/** Response wrapper whose list holds AirQuoteItem items. */
public class AirQuoteResp extends ListResp<AirQuoteItem> {}
