// Stand-in for the application server's unit-of-work API (outside code).
package com.ibm.wsspi.uow;

public class UOWManagerFactory {
    private static final UOWManager MANAGER = new UOWManager();

    public static UOWManager getUOWManager() {
        return MANAGER;
    }
}
