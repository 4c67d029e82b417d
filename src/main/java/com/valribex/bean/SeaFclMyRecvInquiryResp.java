package com.valribex.bean;

/** Response wrapper whose list holds SeaFclMyRecvInquiry items. */
public class SeaFclMyRecvInquiryResp extends ListResp<SeaFclMyRecvInquiry> {}
