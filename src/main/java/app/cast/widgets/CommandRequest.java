/*
 * Value holder that pairs a list of path names with a parameter map. Equality and hashing use both
 * fields. toString joins the names through PathJoiner and appends the params.
 */
package app.cast.widgets;

import java.util.List;
import java.util.Map;

public final class CommandRequest {
    private final List<String> names;
    private final Map<String, Object> params;

    public CommandRequest(List<String> names, Map<String, Object> params) {
        this.names = names;
        this.params = params;
    }

    /**
     * The static accessors return the stored references directly, so callers see and can change
     * the same list and map this object holds.
     */
    public static List getNames(CommandRequest request) {
        return request.names;
    }

    public static Map getParams(CommandRequest request) {
        return request.params;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommandRequest)) {
            return false;
        }
        CommandRequest commandRequest = (CommandRequest) obj;
        // Names are compared before params, and both must match: the list element by element in
        // order, the map entry by entry.
        if (!this.names.equals(commandRequest.names)) {
            return false;
        }
        if (!this.params.equals(commandRequest.params)) {
            z = false;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Combines the two field hashes as names*31 + params, using the same fields as equals. For
        // example, hashes 2 and 5 give 2*31+5 = 67.
        return (this.names.hashCode() * 31) + this.params.hashCode();
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(PathJoiner.join(this.names));
        String valueOf2 = String.valueOf(this.params);
        // The 11 is the length of the fixed text " (params: " plus ")". It only presizes the
        // builder.
        StringBuilder stringBuilder = new StringBuilder((11 + valueOf.length()) + valueOf2.length());
        stringBuilder.append(valueOf);
        stringBuilder.append(" (params: ");
        stringBuilder.append(valueOf2);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
