/*
 * Sends the engine's statistics hooks to Umeng's MobclickAgent for one activity, using the same
 * event names as StatisticsCK; unlike StatisticsCK, pause and resume feed MobclickAgent's session
 * tracking, and release calls onKillProcess.
 */
package com.prstatistics.umeng;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.velrivel.PROnlineStatistics;

public class PRStatisticsUmeng implements PROnlineStatistics {

    /**
     * Context for every MobclickAgent call; the constructor sets it and nothing here clears it.
     */
    private Activity mActivity;

    public PRStatisticsUmeng(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onEvent(String eventId, String value) {
        MobclickAgent.onEvent(mActivity, eventId, value);
    }

    @Override
    public void onEnterGame(String mode) {
        MobclickAgent.onEvent(mActivity, "enter_game", mode);
    }

    @Override
    public void onLeaveGame(String mode, boolean success) {
        MobclickAgent.onEvent(mActivity, success ? "win_game" : "lose_game", mode);
    }

    @Override
    public void onEnterStore() {
        MobclickAgent.onEvent(mActivity, "enter_store", "");
    }

    @Override
    public void onLeaveStore() {
        MobclickAgent.onEvent(mActivity, "leave_store", "");
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(mActivity);
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(mActivity);
    }

    @Override
    public void release() {
        // LaunchTest sees onKillProcess logged last, after the activity is destroyed.
        MobclickAgent.onKillProcess(mActivity);
    }
}
