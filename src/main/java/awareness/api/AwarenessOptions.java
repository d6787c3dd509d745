package awareness.api;

import android.accounts.Account;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbg;
import com.google.android.gms.common.internal.zzbq;

import java.util.Arrays;

@Hide
public class AwarenessOptions implements Api.ApiOptions.Optional {

    /**
     * Flags value used by the factory methods.
     */
    public static final int NO_VALUE = -1;

    /**
     * Never null; the constructor checks it.
     */
    private final String moduleId;

    private final int apiVersion;

    private final String clientId;

    /**
     * The account, or null.
     */
    private final Account account;

    private final String tag;

    private final int flags;

    /**
     * Only moduleId is checked; clientId, tag and account may be null.
     */
    public AwarenessOptions(String moduleId, int apiVersion, String clientId, String tag, int flags, @Nullable Account account) {
        zzbq.checkNotNull(moduleId, "moduleId must not be null");
        this.moduleId = moduleId;
        this.apiVersion = apiVersion;
        this.clientId = clientId;
        this.tag = tag;
        this.flags = flags;
        this.account = account;
    }

    /**
     * Creates options for the given module ID.
     *
     * @param moduleId The module ID of the client.
     * @return Request options for the given {@code moduleId}.
     */
    @Deprecated
    public static AwarenessOptions forModule(String moduleId) {
        zzbq.zzgv(moduleId);
        // Factory defaults are API version 1, null client ID and tag, and flags NO_VALUE.
        return new AwarenessOptions(moduleId, 1, null, null, NO_VALUE, null);
    }

    /**
     * Creates options for the given module ID and account.
     *
     * @param moduleId The module ID of the client.
     * @return Request options for the given {@code moduleId}, account.
     */
    public static AwarenessOptions forModuleAndAccount(String moduleId, @Nullable Account account) {
        zzbq.zzgv(moduleId);
        // Same defaults as forModule; only the account differs.
        return new AwarenessOptions(moduleId, 1, null, null, NO_VALUE, account);
    }

    /**
     * Returns the module identifier.
     */
    @Hide
    public final String getModuleId() {
        return moduleId;
    }

    @Hide
    public final int getApiVersion() {
        return apiVersion;
    }

    @Nullable
    @Hide
    public final String getClientId() {
        return clientId;
    }

    @Nullable
    @Hide
    public final String getTag() {
        return tag;
    }

    @Hide
    public final int getFlags() {
        return flags;
    }

    /**
     * Returns the account for the client, or null if it is not present.
     */
    @Nullable
    @Hide
    public final Account getAccount() {
        return account;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // getClass comparison means a subclass instance never equals a base AwarenessOptions.
        if (object == null || getClass() != object.getClass()) return false;
        AwarenessOptions that = (AwarenessOptions) object;
        // Compares all six fields; hashCode must cover exactly the same set.
        return apiVersion == that.apiVersion && flags == that.flags && zzbg.equal(moduleId, that.moduleId) && zzbg.equal(clientId, that.clientId) && zzbg.equal(tag, that.tag) && zzbg.equal(account, that.account);
    }

    @Override
    public int hashCode() {
        // Must use the same six fields as equals, or equal options could hash differently.
        return Arrays.hashCode(new Object[] {moduleId, apiVersion, clientId, tag, flags, account});
    }
	
}
