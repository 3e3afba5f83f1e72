// Stand-in for the application server's transaction service (outside code): thread-bound local transactions.
package host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.TransactionSynchronizationRegistry;
import javax.transaction.UserTransaction;

public class HostTransaction implements UserTransaction, TransactionSynchronizationRegistry {
    public static final HostTransaction INSTANCE = new HostTransaction();

    /** One transaction: its status, resources and synchronizations. */
    public static class Tx {
        int status = Status.STATUS_ACTIVE;
        final Map<Object, Object> resources = new HashMap<Object, Object>();
        final List<Synchronization> syncs = new ArrayList<Synchronization>();
    }

    private final ThreadLocal<Tx> current = new ThreadLocal<Tx>();

    public Tx suspend() {
        Tx tx = current.get();
        current.remove();
        return tx;
    }

    public void resume(Tx tx) {
        if (tx == null) current.remove(); else current.set(tx);
    }

    public void begin() throws NotSupportedException {
        if (current.get() != null) throw new NotSupportedException("transaction already active");
        current.set(new Tx());
    }

    public void commit() throws RollbackException {
        Tx tx = active();
        try {
            if (tx.status == Status.STATUS_ACTIVE) {
                for (int i = 0; i < tx.syncs.size(); i++) tx.syncs.get(i).beforeCompletion();
            }
        } catch (RuntimeException e) {
            tx.status = Status.STATUS_MARKED_ROLLBACK;
        }
        if (tx.status == Status.STATUS_MARKED_ROLLBACK) {
            end(tx, Status.STATUS_ROLLEDBACK);
            throw new RollbackException("transaction rolled back");
        }
        end(tx, Status.STATUS_COMMITTED);
    }

    public void rollback() {
        end(active(), Status.STATUS_ROLLEDBACK);
    }

    private void end(Tx tx, int status) {
        current.remove();
        tx.status = status;
        for (Synchronization s : tx.syncs) s.afterCompletion(status);
    }

    private Tx active() {
        Tx tx = current.get();
        if (tx == null) throw new IllegalStateException("no transaction");
        return tx;
    }

    public void setRollbackOnly() {
        active().status = Status.STATUS_MARKED_ROLLBACK;
    }

    public int getStatus() throws SystemException {
        return getTransactionStatus();
    }

    public int getTransactionStatus() {
        Tx tx = current.get();
        return tx == null ? Status.STATUS_NO_TRANSACTION : tx.status;
    }

    /**
     * Ignores the timeout, whereas JTA applies it to transactions begun afterwards on this thread.
     */
    public void setTransactionTimeout(int seconds) {
    }

    public Object getTransactionKey() {
        return current.get();
    }

    public void putResource(Object key, Object value) {
        active().resources.put(key, value);
    }

    public Object getResource(Object key) {
        return active().resources.get(key);
    }

    public void registerInterposedSynchronization(Synchronization sync) {
        active().syncs.add(sync);
    }

    public boolean getRollbackOnly() {
        return active().status == Status.STATUS_MARKED_ROLLBACK;
    }
}
