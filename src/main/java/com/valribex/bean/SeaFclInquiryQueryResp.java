package com.valribex.bean;

/** Response wrapper whose list holds SeaFclInquiryItem items. */
public class SeaFclInquiryQueryResp extends ListResp<SeaFclInquiryItem> {}
