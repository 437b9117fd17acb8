package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Games leaderboards: no game service is reached here. A submitted score
 * is kept by leaderboard id, and the leaderboards screen is an Intent that nothing here answers.
 */
public final class Games {

	public static final class Leaderboards {

		public static final String ACTION_VIEW_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";

		private static final Map<String, Long> submittedScores = new HashMap<String, Long>();

		public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			// Ignores the client and needs no sign-in; the real call sends through a connected
			// client.
			submittedScores.put(leaderboardId, score);
		}

		/** The last score sent to the leaderboard, or null when none was. */
		public static Long getSubmittedScore(String leaderboardId) {
			return submittedScores.get(leaderboardId);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
			return new Intent(ACTION_VIEW_LEADERBOARDS);
		}
	}
}
