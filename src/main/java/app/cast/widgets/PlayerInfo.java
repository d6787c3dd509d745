/*
 * Value object for a player's id, state and data, built from a JSON object. Missing keys fall back
 * to the org.json opt defaults. Equality compares all three fields, and the data is compared by
 * content.
 */
package app.cast.widgets;

import com.google.android.gms.common.util.zzq;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerInfo {
    private final JSONObject playerData;
    private final String playerId;
    private final int playerState;

    private PlayerInfo(String playerId, int playerState, JSONObject playerData) {
        this.playerId = playerId;
        this.playerState = playerState;
        this.playerData = playerData;
    }

    public PlayerInfo(JSONObject json) throws JSONException {
        // The opt getters do not throw on a missing or mistyped key, so an absent field gets a
        // default value instead of failing the construction.
        this(json.optString("playerId"), json.optInt("playerState"), json.optJSONObject("playerData"));
    }

    public final JSONObject getPlayerData() {
        return this.playerData;
    }

    public final String getPlayerId() {
        return this.playerId;
    }

    public final int getPlayerState() {
        return this.playerState;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != null && (o instanceof PlayerInfo)) {
            PlayerInfo playerInfo = (PlayerInfo) o;
            // The data goes through zzq.zzc rather than JSONObject.equals, which JSONObject does
            // not override, so it would only compare identity.
            if (this.playerState == playerInfo.playerState && ValueUtils.areEqual(this.playerId, playerInfo.playerId) && zzq.zzc(this.playerData, playerInfo.playerData)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses only state and id, since player data is compared by content and JSONObject has no content hash.
     */
    @Override
    public final int hashCode() {
        // For example, state 2 and an id hashing to 7 give 31*2+7 = 69; a null id adds 0.
        return 31 * this.playerState + (this.playerId == null ? 0 : this.playerId.hashCode());
    }

}
