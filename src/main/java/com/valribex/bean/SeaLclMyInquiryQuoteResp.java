package com.valribex.bean;

/** Response wrapper whose list holds SeaLclMyInquiryQuote items. */
public class SeaLclMyInquiryQuoteResp extends ListResp<SeaLclMyInquiryQuote> {}
