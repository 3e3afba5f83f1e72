// Stand-in for the application server's managed executor (outside code): one shared pool; callers cannot shut it down.
package host;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.ibm.iis.isf.j2ee.impl.lwas.LWASThreadFactory;

public class HostExecutor extends ThreadPoolExecutor {
    public HostExecutor() {
        super(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new LWASThreadFactory());
    }

    /**
     * Shutdown calls are ignored here; a managed executor service throws IllegalStateException for
     * them.
     */
    @Override
    public void shutdown() {
    }

    @Override
    public List<Runnable> shutdownNow() {
        return Collections.emptyList();
    }

    /** Stops the pool when the host stops. */
    public void stop() {
        super.shutdownNow();
    }
}
