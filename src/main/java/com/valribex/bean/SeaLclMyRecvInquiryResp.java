package com.valribex.bean;

/** Response wrapper whose list holds SeaLclMyRecvInquiry items. */
public class SeaLclMyRecvInquiryResp extends ListResp<SeaLclMyRecvInquiry> {}
