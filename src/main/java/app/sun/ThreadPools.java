/*
 * Holds one cached thread pool shared by every getExecutor() caller; this class never shuts it
 * down.
 */
package app.sun;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadPools {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return executor;
    }
}
