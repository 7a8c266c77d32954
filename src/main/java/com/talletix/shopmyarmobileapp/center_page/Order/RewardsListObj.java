/*
 * Plain holder of one string, rewardsList, with a getter and setter; it is null until set.
 */
package com.talletix.shopmyarmobileapp.center_page.Order;

public class RewardsListObj {
    public String rewardsList;

    public RewardsListObj() {
    }

    public String getRewardsList() {
        return rewardsList;
    }

    public void setRewardsList(String rewardsList) {
        this.rewardsList = rewardsList;
    }
}
