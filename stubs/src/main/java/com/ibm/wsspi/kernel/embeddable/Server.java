// Stand-in for the embedded application server API (outside host): start/stop mark the state and complete at once.
package com.ibm.wsspi.kernel.embeddable;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class Server {
    private volatile boolean running;

    /**
     * Unlike the embeddable server, start launches nothing, ignores arguments and returns an
     * already completed Future with a success result.
     */
    public Future<Result> start(String... args) {
        running = true;
        return CompletableFuture.completedFuture(new Result(true, 0, null));
    }

    public Future<Result> stop(String... args) {
        running = false;
        return CompletableFuture.completedFuture(new Result(true, 0, null));
    }

    public boolean isRunning() {
        return running;
    }

    public static class Result {
        private final boolean ok;
        private final int rc;
        private final Throwable ex;

        Result(boolean ok, int rc, Throwable ex) {
            this.ok = ok;
            this.rc = rc;
            this.ex = ex;
        }

        public boolean successful() {
            return ok;
        }

        public int getReturnCode() {
            return rc;
        }

        public Throwable getException() {
            return ex;
        }
    }
}
