package com.valribex.bean;

/** Response wrapper whose list holds SeaFclMyInquiryQuote items. */
public class SeaFclMyInquiryQuoteResp extends ListResp<SeaFclMyInquiryQuote> {}
