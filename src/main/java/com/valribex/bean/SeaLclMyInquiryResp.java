package com.valribex.bean;

/** Response wrapper whose list holds SeaLclMyInquiry items. */
public class SeaLclMyInquiryResp extends ListResp<SeaLclMyInquiry> {}
