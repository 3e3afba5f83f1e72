// Stand-in for the application server's unit-of-work API (outside code): runs actions in or outside a transaction.
package com.ibm.wsspi.uow;

import host.HostTransaction;

public class UOWManager {
    private final HostTransaction ut = HostTransaction.INSTANCE;

    public void setRollbackOnly() {
        ut.setRollbackOnly();
    }

    /** type 1: global transaction (joined if join and one is active); type 0: none. */
    public void runUnderUOW(int type, boolean join, UOWAction action) throws UOWActionException, UOWException {
        if (type == 1 && join && ut.getTransactionKey() != null) {
            run(action);
            return;
        }
        HostTransaction.Tx suspended = ut.suspend();
        try {
            // Unlike the server's UOWManager, where type 0 runs the action under a local
            // transaction, this stub runs every type but 1 with no transaction at all.
            if (type != 1) {
                run(action);
                return;
            }
            try {
                ut.begin();
            } catch (Exception e) {
                throw new UOWException(e);
            }
            try {
                run(action);
            } catch (UOWActionException | RuntimeException | Error e) {
                if (ut.getTransactionKey() != null) ut.rollback();
                throw e;
            }
            if (ut.getTransactionKey() == null) {
                return;
            } else if (ut.getRollbackOnly()) {
                ut.rollback();
            } else {
                try {
                    ut.commit();
                } catch (Exception e) {
                    throw new UOWException(e);
                }
            }
        } finally {
            ut.resume(suspended);
        }
    }

    private static void run(UOWAction action) throws UOWActionException {
        try {
            action.run();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new UOWActionException(e);
        }
    }
}
