package com.valribex.bean;

/** Response wrapper whose list holds SeaLclInquiryItem items. */
public class SeaLclInquiryQueryResp extends ListResp<SeaLclInquiryItem> {}
