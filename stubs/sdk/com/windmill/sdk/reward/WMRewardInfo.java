// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: the reward of one
// watched video, with its own transaction id and the requesting user.
package com.windmill.sdk.reward;

public class WMRewardInfo {
    private final String transId;
    private final String userId;
    private final boolean reward;

    WMRewardInfo(String transId, String userId, boolean reward) {
        this.transId = transId;
        this.userId = userId;
        this.reward = reward;
    }

    public String getTrans_id() {
        return transId;
    }

    public String getUser_id() {
        return userId;
    }

    public boolean isReward() {
        return reward;
    }
}
