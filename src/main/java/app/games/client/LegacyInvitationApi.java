/*
 * Deprecated contract for setting and clearing a sort order on a GoogleApiClient, with bit flags
 * built by shifting ResultCodes.CODE_ONE.
 */
package app.games.client;

import com.google.android.gms.common.api.GoogleApiClient;

@Deprecated
public interface LegacyInvitationApi
{
    int FLAG_ONE = ResultCodes.CODE_ONE;

    int FLAG_TWO = ResultCodes.CODE_ONE << ResultCodes.CODE_ONE;

    int FLAG_FOUR = ResultCodes.CODE_ONE << 2;

    int FLAG_EIGHT = ResultCodes.CODE_ONE << 3;

    int FLAG_SIXTEEN = ResultCodes.CODE_ONE << 4;

    /**
     * (1 << 6) - 1 = 64 - 1 = 63, which sets the six lowest bits.
     */
    int FLAG_ALL = (ResultCodes.CODE_ONE << 6) - ResultCodes.CODE_ONE;

    int FLAG_MASK = 3;

    void setSortOrder(GoogleApiClient apiClient, int order);

    void clearSortOrder(GoogleApiClient apiClient);

}
