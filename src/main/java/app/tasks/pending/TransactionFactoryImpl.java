/*
 * Supplies Transactions by creating a new PendingTransaction inner instance bound to the
 * PlacePicker passed at construction, one per createTransaction call.
 */
package app.tasks.pending;

import app.cast.widgets.Transaction;
import app.cast.widgets.TransactionFactory;

public final class TransactionFactoryImpl extends TransactionFactory {
    private PlacePicker host;

    public TransactionFactoryImpl(PlacePicker host) {
        this.host = host;
    }

    @Override
    public final Transaction createTransaction() {
        // Qualified inner-class creation throws NullPointerException if host is null.
        return this.host.new PendingTransaction();
    }
}
