/*
 * Declares the quest operations a client runs against a GoogleApiClient. These cover intents for
 * quest screens, loading one or many quests, accepting a quest, claiming a milestone, and
 * registering a QuestListener. Loads and claims return PendingResult values, and their nested
 * result types expose the Quest, the Milestone or a QuestRefBuffer.
 */
package app.quest.data;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;

@Deprecated
public interface QuestsApi {

	public static final String QUEST_KEY = "quest";

	public static final int SELECT_OPEN = 1;
    public static final int SELECT_UPCOMING = 2;
    public static final int SELECT_COMPLETED = 3;
    public static final int SELECT_ENDED = 4;
    /**
     * The values 101 to 103 are the sorted forms of the open, accepted and failed selectors, while
     * the plain selectors run from 1 to 6.
     */
    public static final int SELECT_OPEN_SORTED = 101;
    public static final int SELECT_ACCEPTED = 5;
    public static final int SELECT_ACCEPTED_SORTED = 102;
    public static final int SELECT_FAILED = 6;
    public static final int SELECT_FAILED_SORTED = 103;

    /**
     * These are the values for the sortOrder argument of loadQuests.
     */
    public static final int SORT_DEFAULT = 0;
    public static final int SORT_ALTERNATE = 1;
    
    /**
     * Holds all nine selectors in declaration order, not numeric order, so it can be passed whole
     * as questSelectors.
     */
    public static final int[] ALL_SELECTORS = {
        SELECT_OPEN, SELECT_UPCOMING, SELECT_COMPLETED, SELECT_ENDED,
        SELECT_OPEN_SORTED, SELECT_ACCEPTED, SELECT_ACCEPTED_SORTED,
        SELECT_FAILED, SELECT_FAILED_SORTED };
	
	
	public Intent getQuestIntent(GoogleApiClient googleApiClient, String questId);
	public PendingResult<ClaimMilestoneResult> claimMilestone(GoogleApiClient googleApiClient, String questId, String milestoneId);
	public Intent getSelectQuestsIntent(com.google.android.gms.common.api.GoogleApiClient googleApiClient, int[] questSelectors);
	public PendingResult<QuestResult> loadQuest(com.google.android.gms.common.api.GoogleApiClient googleApiClient, String questId);
	/**
	 * When forceCacheReload is true, the cache is reloaded; when it is false, cached data may be
	 * used.
	 */
	public PendingResult<LoadQuestsResult> loadQuests(com.google.android.gms.common.api.GoogleApiClient googleApiClient, int[] questSelectors, int sortOrder, boolean forceCacheReload);
	/**
	 * The quest ids are varargs and must come last, so forceCacheReload comes before them here,
	 * unlike in loadQuests.
	 */
	public PendingResult<LoadQuestsResult> loadQuestsByIds(com.google.android.gms.common.api.GoogleApiClient googleApiClient, boolean forceCacheReload, String... questIds);
	public void acceptQuest(com.google.android.gms.common.api.GoogleApiClient googleApiClient, String questId);
	
	
	
	public void registerListener(GoogleApiClient googleApiClient, QuestListener questListener);
	public void clearListeners(GoogleApiClient googleApiClient);
	
	

	interface ClaimMilestoneResult extends Result {

        public Milestone getMilestone();
        public Quest getQuest();
    }
    

	interface QuestResult extends Result {

        Quest getQuest();
    }

	/**
	 * This result is also Releasable, so callers should release it once they are done with the
	 * returned buffer.
	 */
	interface LoadQuestsResult extends Result, Releasable {

		public QuestRefBuffer getQuests();
	}
}
