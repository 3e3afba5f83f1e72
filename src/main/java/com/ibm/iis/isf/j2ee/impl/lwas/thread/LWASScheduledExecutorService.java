/*
 * Runs work submitted through the standard ScheduledExecutorService API on an executor looked up
 * in JNDI. Each immediately submitted task is wrapped so that its run or call passes through a
 * contextual proxy built from a separately looked-up context service. The proxy's target,
 * ContextualExecutorImpl, clears the current session before and after each task, so a task neither
 * inherits nor leaves behind a session on a pooled thread. The constructor performs both lookups
 * and then creates the proxy, and every submit, execute and invoke method depends on the resulting
 * shared contextualExecutor. Delayed and periodic methods hand the task, millisecond timings and
 * this service to ScheduledFutureImpl, while the lifecycle methods delegate straight to the
 * looked-up executor.
 */
package com.ibm.iis.isf.j2ee.impl.lwas.thread;

import com.ibm.iis.isf.j2ee.impl.common.thread.ScheduledFutureImpl;
import com.ibm.iis.isf.security.SessionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * An implementation of the {@code java.util.concurrent.ScheduledExecutorService} interface backed by the application server's concurrency services.
 */
public class LWASScheduledExecutorService implements ScheduledExecutorService {
  /**
   * Used both to obtain the logger and as the source class in every entering, exiting and logp
   * trace record.
   */
  private static final String LOG_CLASSNAME = LWASScheduledExecutorService.class.getName();

  private static Logger logger = Logger.getLogger(LOG_CLASSNAME);

  /**
   * Executor from JNDI that actually runs the tasks; each submit, execute and invoke method hands
   * it wrapped tasks rather than the caller's objects.
   */
  private ExecutorService executorService;
  /**
   * Held as a plain Object because its only use is the reflective createContextualProxy call in
   * the constructor, so no compile-time dependency on the context service's type is needed.
   */
  private Object contextService;
  
  /**
   * Set once in the constructor and read by every wrapper this instance creates.
   */
  private ContextualExecutor contextualExecutor;

  /**
   * ContextualExecutor interface. Separate interface from base ExecutorService interface since uses dynamic proxy facility using Java reflection, so need to decouple call of run() and call() in separate class so
   * dynamic proxy facility can be used.
   */
  static public interface ContextualExecutor {
    /**
     * Execute runnable.
     */
    public void run(Runnable runnable);

    /**
     * Call callable.
     */
    public <V> V call(Callable<V> callable) throws Exception ;
  }

  /**
   * ContextualExecutor implementation class.
   */
  static public class ContextualExecutorImpl implements ContextualExecutor {
    /**
     * Execute runnable. Clear session to ensure context starts with fresh session. Also, clear session at end to ensure don't hold user session when thread is pooled.
     */
    public void run(Runnable r) {
      // The clear before r.run() drops any session already bound to this pooled thread, and the
      // finally clear runs even when the runnable throws, so an exception cannot leave the task's
      // session on the thread.
      try {
        SessionManager.clearCurrentSession();
        r.run();
      } finally {
        SessionManager.clearCurrentSession();
      }
    }

    /**
     * Call callable. Clear session to ensure context starts with fresh session. Also, clear session at end to ensure don't hold user session when thread is pooled.
     */
    public <V> V call(Callable<V> callable) throws Exception {
      // Same bracketing as run: the callable's result is returned, and any exception it throws
      // propagates only after the finally block has cleared the session.
      try {
        SessionManager.clearCurrentSession();
        return callable.call();
      } finally {
        SessionManager.clearCurrentSession();
      }
    }
  }
  
  /**
   * Contextual runnable.
   */
  static public class ContextualRunnable implements Runnable {
    private Runnable runnable;
    private ContextualExecutor executor;
    
    /**
     * Constructor.
     * 
     * @param runnable runnable.
     * @param executor dynamic proxy executor.
     */
    public ContextualRunnable(Runnable runnable, ContextualExecutor executor) {
      this.runnable = runnable;
      this.executor = executor;
    }

    /**
     * {@inheritDoc}
     */
    public void run() {
      // Delegating to the proxy rather than calling runnable.run() directly is what applies the
      // contextual set-up, since only calls made through the proxy reach ContextualExecutorImpl
      // inside that context.
      executor.run(runnable);
    }
  }
  
  /**
   * Contextual callable.
   *
   * @param <V> result type of the callable.
   */
  private static class ContextualCallable<V extends Object> implements Callable<V> {
    private Callable<V> callable;
    private ContextualExecutor executor;

    /**
     * Constructor.
     * 
     * @param callable callable.
     * @param executor dynamic proxy executor.
     */
    public ContextualCallable(Callable<V> callable, ContextualExecutor executor) {
      this.callable = callable;
      this.executor = executor;
    }

    /**
     * {@inheritDoc}
     * @throws Exception 
     */
    public V call() throws Exception {
      // Routes the call through the proxy so the session clearing in ContextualExecutorImpl.call
      // brackets the caller's callable; its return value becomes the result of the executor's
      // Future.
      return executor.call(callable);
    }
  }
  
  /**
   * Constructor.
   * 
   * @throws NamingException can't find concurrency services.
   */
  public LWASScheduledExecutorService() throws NamingException {
    final String LOG_METHODNAME = "LWASScheduledExecutorService";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }

    // A NamingException from either lookup propagates out of the constructor, so no instance
    // exists without both services.
    InitialContext ctx = new InitialContext();
    // Both names are resolved in the default InitialContext; the cast means an object of another
    // type fails here with ClassCastException rather than on first use.
    executorService = (ExecutorService) ctx.lookup("concurrent/iisExecutorService");
    contextService = ctx.lookup("concurrent/iisContextService");
    
    // Create a dynamic proxy so that we can do the contextual services set up for the call to call() the associated callable.
    try {
      // Object.class.getClass() is Class.class, so the method looked up takes (Object, Map,
      // Class). It is invoked with a fresh ContextualExecutorImpl as the instance, a null property
      // map and ContextualExecutor.class as the interface, and the returned object is cast to that
      // interface.
      contextualExecutor = (ContextualExecutor)contextService.getClass().getMethod("createContextualProxy", Object.class, Map.class, Object.class.getClass()).invoke(contextService,  new LWASScheduledExecutorService.ContextualExecutorImpl(), null, ContextualExecutor.class);
    } catch (Exception e) {
      // Any failure here becomes an unchecked IllegalStateException carrying the cause: a missing
      // method, an exception from the invocation, or a result that isn't a ContextualExecutor.
      // Lookup failures stay NamingException.
      throw new IllegalStateException(e);
    }
    
    if (logger.isLoggable(Level.FINER)) {
      logger.logp(Level.FINER, LOG_CLASSNAME, LOG_METHODNAME, "ExecutorService: " + executorService);

      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
  }

  /**
   * @see java.util.concurrent.ExecutorService#submit(Callable)
   */
  @SuppressWarnings("unchecked")
  public <T> Future<T> submit(Callable<T> task) {
    final String LOG_METHODNAME = "submit";
    // The FINER guards keep the trace calls from costing anything when tracing is off. That
    // includes the boxing and Object[] arrays other methods build for them.
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, task);
    }

    // The future returned is the delegate's own, so get() yields whatever the proxied call returns
    // and cancel() acts on the wrapped task.
    Future<T> ret = executorService.submit(new ContextualCallable<T>(task, contextualExecutor));

    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, ret);
    }
    return ret;
  }

  /**
   * @see java.util.concurrent.ExecutorService#submit(java.lang.Runnable)
   */
  public Future<?> submit(Runnable task) {
    final String LOG_METHODNAME = "submit";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, task);
    }

    // ContextualRunnable returns nothing, so this future's get() yields null on normal completion,
    // as the ExecutorService contract specifies for submit(Runnable).
    Future<?> ret = executorService.submit(new ContextualRunnable(task, contextualExecutor));

    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, ret);
    }
    return ret;
  }

  /**
   * @see java.util.concurrent.ExecutorService#submit(java.lang.Runnable, java.lang.Object)
   */
  public <T> Future<T> submit(Runnable task, T result) {
    final String LOG_METHODNAME = "submit";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { task, result });
    }

    // The delegate pairs the wrapped runnable with the caller's result, so get() returns that same
    // result object once the runnable finishes.
    Future<T> ret = executorService.submit(new ContextualRunnable(task, contextualExecutor), result);

    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, ret);
    }
    return ret;
  }

  /**
   * @see java.util.concurrent.ExecutorService#execute(java.lang.Runnable)
   */
  public void execute(Runnable command) {
    final String LOG_METHODNAME = "execute";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, command);
    }

    // No future is returned, so an exception from the task is left to the delegate's own handling.
    executorService.execute(new ContextualRunnable(command, contextualExecutor));

    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
  }

  /**
   * @see java.util.concurrent.ScheduledExecutorService#schedule(java.lang.Runnable, long, java.util.concurrent.TimeUnit)
   */
  public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
    final String LOG_METHODNAME = "schedule";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { command, Long.valueOf(delay), unit });
    }

    // unit.toMillis truncates and saturates: a 1500-microsecond delay becomes 1 ms, and 999
    // microseconds becomes 0. This one-shot form passes -1 and false where the periodic methods
    // pass a period. It also passes this service to the future, and the future is returned only
    // after schedule() has been called on it.
    ScheduledFutureImpl<?> ret = new ScheduledFutureImpl<Object>(command, unit.toMillis(delay), -1, false, this);
    ret.schedule();
    
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, ret);
    }
    return ret;
  }

  /**
   * @see java.util.concurrent.ScheduledExecutorService#schedule(java.util.concurrent.Callable, long, java.util.concurrent.TimeUnit)
   */
  public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
    final String LOG_METHODNAME = "schedule";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { callable, Long.valueOf(delay), unit });
    }

    // Same conversion and arguments as the Runnable form, but typed by the callable's result V so
    // the returned future's get() yields that type.
    ScheduledFutureImpl<V> ret = new ScheduledFutureImpl<V>(callable, unit.toMillis(delay), -1, false, this);
    ret.schedule();
    
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, ret);
    }
    return ret;
  }

  /**
   * @see java.util.concurrent.ScheduledExecutorService#scheduleAtFixedRate(java.lang.Runnable, long, long, java.util.concurrent.TimeUnit)
   */
  public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
    final String LOG_METHODNAME = "scheduleAtFixedRate";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { command, Long.valueOf(initialDelay), Long.valueOf(period), unit });
    }

    // Only this method passes true as the fourth argument. scheduleWithFixedDelay passes false
    // with the same millisecond conversion of both times, which is all that distinguishes the two
    // here. For example, initialDelay 2 and period 5 in SECONDS become 2000 and 5000.
    ScheduledFutureImpl<?> ret = new ScheduledFutureImpl<Object>(command, unit.toMillis(initialDelay), unit.toMillis(period), true, this);
    ret.schedule();
    
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, ret);
    }
    return ret;
  }

  /**
   * @see java.util.concurrent.ScheduledExecutorService#scheduleWithFixedDelay(java.lang.Runnable, long, long, java.util.concurrent.TimeUnit)
   */
  public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
    final String LOG_METHODNAME = "scheduleWithFixedDelay";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { command, Long.valueOf(initialDelay), Long.valueOf(delay), unit });
    }

    // The delay between runs is converted like the initial delay: 250 MILLISECONDS stays 250, and
    // 1 MINUTES becomes 60000.
    ScheduledFutureImpl<?> ret = new ScheduledFutureImpl<Object>(command, unit.toMillis(initialDelay), unit.toMillis(delay), false, this);
    ret.schedule();
    
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, ret);
    }
    return ret;
  }

  /**
   * @see java.util.concurrent.ExecutorService#invokeAll(java.util.Collection)
   */
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
    final String LOG_METHODNAME = "invokeAll";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, tasks);
    }

    // The delegate works on the wrapped list, so the returned futures correspond one to one, in
    // iteration order, to the caller's tasks.
    List<Future<T>> ret = executorService.invokeAll(wrapTasks(tasks));
    
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, ret);
    }
    return ret;
  }

  /**
   * @see java.util.concurrent.ExecutorService#invokeAll(java.util.Collection, long, java.util.concurrent.TimeUnit)
   */
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
    final String LOG_METHODNAME = "invokeAll";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { tasks, Long.valueOf(timeout), unit });
    }

    // Timeout and unit are passed unconverted; per the ExecutorService contract, tasks unfinished
    // at the timeout are cancelled and their futures report that.
    List<Future<T>> ret = executorService.invokeAll(wrapTasks(tasks), timeout, unit);
    
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, ret);
    }
    return ret;
  }

  /**
   * @see java.util.concurrent.ExecutorService#invokeAny(java.util.Collection)
   */
  public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
    final String LOG_METHODNAME = "invokeAny";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, tasks);
    }

    // The result is the value of whichever wrapped callable the delegate completes successfully;
    // since each wrapper returns its callable's value, that is one of the caller's results.
    T ret = executorService.invokeAny(wrapTasks(tasks));
    
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, ret);
    }
    return ret;
  }

  /**
   * @see java.util.concurrent.ExecutorService#invokeAny(java.util.Collection, long, java.util.concurrent.TimeUnit)
   */
  public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    final String LOG_METHODNAME = "invokeAny";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { tasks, Long.valueOf(timeout), unit });
    }

    // Same as the untimed form, but the delegate's TimeoutException propagates when no task
    // completes in time.
    T ret = executorService.invokeAny(wrapTasks(tasks), timeout, unit);
    
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, ret);
    }
    return ret;
  }

  /**
   * @see java.util.concurrent.ExecutorService#awaitTermination(long, java.util.concurrent.TimeUnit)
   */
  public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    final String LOG_METHODNAME = "awaitTermination";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { Long.valueOf(timeout), unit });
    }

    // Lifecycle methods need no wrapping and simply pass the delegate's answer through, adding
    // only trace records.
    boolean ret = executorService.awaitTermination(timeout, unit);
    
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, Boolean.valueOf(ret));
    }
    return ret;
  }

  /**
   * @see java.util.concurrent.ExecutorService#isShutdown()
   */
  public boolean isShutdown() {
    final String LOG_METHODNAME = "isShutdown";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }

    boolean ret = executorService.isShutdown();
    
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, Boolean.valueOf(ret));
    }
    return ret;
  }

  /**
   * @see java.util.concurrent.ExecutorService#isTerminated()
   */
  public boolean isTerminated() {
    final String LOG_METHODNAME = "isTerminated";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }

    boolean ret = executorService.isTerminated();
    
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, Boolean.valueOf(ret));
    }
    return ret;
  }

  /**
   * @see java.util.concurrent.ExecutorService#shutdown()
   */
  public void shutdown() {
    final String LOG_METHODNAME = "shutdown";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }

    // Stops only the looked-up executor; tasks it has already accepted keep their wrappers and so
    // still run with the session clearing.
    executorService.shutdown();
    
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
  }

  /**
   * @see java.util.concurrent.ExecutorService#shutdownNow()
   */
  public List<Runnable> shutdownNow() {
    final String LOG_METHODNAME = "shutdownNow";
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    }

    // The delegate was only ever given wrappers or objects it built around them, so the returned
    // runnables are not the caller's original task objects.
    List<Runnable> ret = executorService.shutdownNow();
    
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, ret);
    }
    return ret;
  }
  
  /**
   * Wrap tasks since not set up to use the dynamic proxy processing so need to add wrapper callable/runnable classes.
   * 
   * @param tasks tasks.
   * @return list of wrapped tasks.
   */
  @SuppressWarnings("unchecked")
  private <T> ArrayList<? extends Callable<T>> wrapTasks(Collection<? extends Callable<T>> tasks) {
    // Built fresh on each call so the caller's collection is left unchanged; an empty collection
    // yields an empty list for the delegate to handle.
    ArrayList<Callable<T>> wrappedTasks = new ArrayList<Callable<T>>();
    // The unchecked cast only restates the iterator's element type; a null collection fails here
    // with NullPointerException.
    Iterator<? extends Callable<T>> iter = (Iterator<? extends Callable<T>>)tasks.iterator();
    while (iter.hasNext()) {
      // Every element gets its own ContextualCallable, but all of them share the single proxy
      // created in the constructor.
      wrappedTasks.add(new ContextualCallable<T>(iter.next(), contextualExecutor));
    }
    
    // Returned as a wildcard list so it matches the Collection<? extends Callable<T>> parameter of
    // the delegate's invokeAll and invokeAny.
    return wrappedTasks;
  }
}
