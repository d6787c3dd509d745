/*
 * Fires a batch of events in list order, logging each one before it fires when the owner's logger
 * allows debug output.
 */
package app.cast.widgets;

import java.util.ArrayList;

public final class EventRaiser
implements Runnable {
    private EventDispatcher owner;
    private ArrayList events;

    public EventRaiser(EventDispatcher dispatcher, ArrayList arrayList) {
        this.owner = dispatcher;
        this.events = arrayList;
    }

    @Override
    public final void run() {
        ArrayList events = this.events;
        // Size is read once, so events appended to the list during this run are not fired by it.
        int size = events.size();
        int i = 0;
        while (i < size) {
            Object item = events.get(i);
            i++;
            Event event = (Event) item;
            if (EventDispatcher.getLogger(this.owner).logsDebug()) {
                LogWrapper logger = EventDispatcher.getLogger(this.owner);
                String description = String.valueOf(event.toString());
                // The length test only chooses between two ways of building the string; both log
                // "Raising " followed by the event's description.
                logger.debug(description.length() != 0 ? "Raising ".concat(description) : new String("Raising "), null);
            }
            event.fire();
        }
    }
}
