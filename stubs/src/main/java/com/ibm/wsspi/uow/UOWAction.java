// Stand-in for the application server's unit-of-work API (outside code): work run in a unit of work.
package com.ibm.wsspi.uow;

public interface UOWAction {
    void run() throws Exception;
}
