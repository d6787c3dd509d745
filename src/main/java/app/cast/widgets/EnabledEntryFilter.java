/*
 * Accepts a map only when its EntryKeys.DEFAULT entry exists and is enabled.
 */
package app.cast.widgets;

import java.util.Map;

public final class EnabledEntryFilter
implements Predicate {
    @Override
    public final boolean evaluate(Object object) {
        FilterEntry entry = (FilterEntry) ((Map) object).get(EntryKeys.DEFAULT);
        return entry != null && entry.enabled;
    }
}
