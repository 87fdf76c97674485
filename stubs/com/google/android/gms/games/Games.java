/*
 * Stand-in for Google Play Games (a sign-in service, not served here): leaderboards keep each
 * board's best submitted score and achievements their steps, in memory, so a run can read them
 * back; the intents name screens no device has here.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final AchievementsApi Achievements = new AchievementsApi();

    public static class LeaderboardsApi {
        public final Map<String, Long> scores = new HashMap<String, Long>();

        /**
         * The client is ignored, so scores are kept even when it is not connected; Play Games
         * needs a connected client.
         */
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Long best = scores.get(leaderboardId);
            if (best == null || score > best) {
                scores.put(leaderboardId, score);
            }
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }
    }

    public static class AchievementsApi {
        public final Map<String, Integer> steps = new HashMap<String, Integer>();

        /**
         * Steps grow without limit, whereas Play Games stops an incremental achievement at its
         * total steps.
         */
        public void increment(GoogleApiClient client, String achievementId, int numSteps) {
            Integer done = steps.get(achievementId);
            steps.put(achievementId, (done == null ? 0 : done) + numSteps);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }
}
