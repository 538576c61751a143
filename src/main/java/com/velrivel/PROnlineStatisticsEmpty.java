/*
 * Statistics that record nothing: every hook is empty, so any event, game, store or lifecycle call
 * is dropped.
 */
package com.velrivel;

class PROnlineStatisticsEmpty implements PROnlineStatistics {
	public void onEvent (String eventId, String value) {

	}

	public void onEnterGame (String mode) {

	}

	public void onLeaveGame (String mode, boolean success) {

	}

	public void onEnterStore () {

	}

	public void onLeaveStore () {

	}

	public void onPause () {

	}

	public void onResume () {

	}

	public void release () {

	}
}
