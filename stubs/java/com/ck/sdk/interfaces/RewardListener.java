/* Part of the CK channel SDK stand-in: a reward the player earned. */
package com.ck.sdk.interfaces;

public interface RewardListener {
    void onReward(int point);
}
