package com.valribex.bean;

/** Response wrapper whose list holds AirInquiryItem items. */
public class AirInquiryQueryResp extends ListResp<AirInquiryItem> {}
