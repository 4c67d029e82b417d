package com.valribex.bean;

/** Response wrapper whose list holds AirMyRecvInquiry items. */
public class AirMyRecvInquiryResp extends ListResp<AirMyRecvInquiry> {}
