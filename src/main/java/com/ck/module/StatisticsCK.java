/*
 * Forwards the engine's statistics hooks to CKSDK.onEvent, turning game and store entry and exit
 * into fixed event names that carry the mode or an empty value; pause, resume and release send
 * nothing.
 */
package com.ck.module;

import com.ck.sdk.CKSDK;
import com.velrivel.PROnlineStatistics;

public class StatisticsCK implements PROnlineStatistics {

    @Override
    public void onEvent(String eventId, String value) {
        CKSDK.getInstance().onEvent(eventId, value);
    }

    @Override
    public void onEnterGame(String mode) {
        CKSDK.getInstance().onEvent("enter_game", mode);
    }

    @Override
    public void onLeaveGame(String mode, boolean success) {
        // A won game is logged as "win_game" and any other result as "lose_game", both with the
        // mode as value.
        CKSDK.getInstance().onEvent(success ? "win_game" : "lose_game", mode);
    }

    @Override
    public void onEnterStore() {
        // Store events carry an empty value, so the logged line ends in a space, as PartsTest
        // expects.
        CKSDK.getInstance().onEvent("enter_store", "");
    }

    @Override
    public void onLeaveStore() {
        CKSDK.getInstance().onEvent("leave_store", "");
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void release() {
    }
}
