package com.valribex.bean;

/** Response wrapper whose list holds AirMyInquiryQuote items. */
public class AirMyInquiryQuoteResp extends ListResp<AirMyInquiryQuote> {}
