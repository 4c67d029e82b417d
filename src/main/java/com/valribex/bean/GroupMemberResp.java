package com.valribex.bean;

/** Response wrapper whose list holds GroupMemberItem items. */
public class GroupMemberResp extends ListResp<GroupMemberItem> {
	public boolean isSuccess() {
		return getSuccess();
	}
}
