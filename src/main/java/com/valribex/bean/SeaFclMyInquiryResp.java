package com.valribex.bean;

/** Response wrapper whose list holds SeaFclMyInquiry items. */
public class SeaFclMyInquiryResp extends ListResp<SeaFclMyInquiry> {}
