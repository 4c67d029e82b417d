package com.valribex.bean;

/** Response wrapper whose list holds FollowQuoter items. */
public class FollowQuoterResp extends ListResp<FollowQuoter> {
	public boolean isSuccess() {
		return getSuccess();
	}
}
