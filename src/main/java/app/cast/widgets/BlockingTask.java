/*
 * Runnable that, while holding the owner's lock, builds a result with LatchUtils.create from the
 * owner's source, its config and the given latch, then stores it on the owner.
 */
package app.cast.widgets;

import app.cast.common.util.LatchUtils;

import java.util.concurrent.CountDownLatch;

public final class BlockingTask
implements Runnable {
    private LatchedService owner;
    private CountDownLatch latch;

    public BlockingTask(LatchedService service, CountDownLatch countDownLatch) {
        this.owner = service;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        // The source read and the result write happen as one step for any other code that
        // synchronizes on the same lock object.
        synchronized (this.owner.lock) {
            LatchedService service = this.owner;
            LatchedService.setResult(service, LatchUtils.create(LatchedService.getSource(service), this.owner.config, this.latch));
            return;
        }
    }
}
