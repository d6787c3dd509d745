/*
 * A callback that receives a single Quest once it has loaded.
 */
package app.quest.data;

import com.google.android.gms.games.quest.Quest;

@Deprecated
public interface QuestListener {

    void onQuestLoaded( Quest quest );
}
