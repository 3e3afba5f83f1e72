/*
 * Wraps a commons-pool GenericObjectPool of ManagedConnectionImpl objects that the managed
 * connection factory creates. Pool limits come either from ISF configuration properties or from
 * explicit constructor arguments. borrowObject and returnObject pass straight through to the
 * generic pool.
 */
package com.ibm.iis.isf.agent.ra.impl;

import com.ibm.iis.isf.util.infrastructure.ISFConfigProperties;

import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;

public class ConnectionPool {
    private final GenericObjectPool<ManagedConnectionImpl> connectionPool;
    
    private static final String MAX_ACTIVE = "com.ibm.iis.isf.agent.connection.pool.max.active";
    private static final String WHEN_EXHAUSTED = "com.ibm.iis.isf.agent.connection.pool.exhausted.action";
    private static final String MAX_WAIT = "com.ibm.iis.isf.agent.connection.pool.max.wait";
    private static final String MAX_IDLE = "com.ibm.iis.isf.agent.connection.pool.max.idle";
    
    public ConnectionPool(final ManagedConnectionFactoryImpl mcf) {
        // Each property is parsed with valueOf, so a missing or non-numeric value makes
        // construction throw NumberFormatException. The exhausted action is parsed as a byte
        // because the pool takes it as a byte code.
        this(mcf,
             Integer.valueOf(ISFConfigProperties.getProperty(MAX_ACTIVE)).intValue(),
             Byte.valueOf(ISFConfigProperties.getProperty(WHEN_EXHAUSTED)).byteValue(),
             Integer.valueOf(ISFConfigProperties.getProperty(MAX_WAIT)).intValue(),
             Integer.valueOf(ISFConfigProperties.getProperty(MAX_IDLE)).intValue()
             );
    }
    public ConnectionPool(final ManagedConnectionFactoryImpl mcf, int maxActive, byte whenExhausted, int maxWait, int maxIdle) {
        // Activation and passivation do nothing and validation always passes, so an idle
        // connection is handed out again exactly as it was returned.
        connectionPool = new GenericObjectPool<ManagedConnectionImpl>(new PoolableObjectFactory<ManagedConnectionImpl>() {
            public ManagedConnectionImpl makeObject() throws Exception {
                return mcf.createManagedConnection();
            }
            public void activateObject(ManagedConnectionImpl mci) {
            }
            
            public boolean validateObject(ManagedConnectionImpl mci) {
                return true;
            }
            
            public void passivateObject(ManagedConnectionImpl mci) {
            }
            
            // Runs when the pool discards a connection, for example when one is returned while
            // maxIdle connections are already idle.
            public void destroyObject(ManagedConnectionImpl mci) {
                mci.close();
                mci.destroy();
            }
        }, maxActive, whenExhausted, maxWait, maxIdle);        
    }
    
    public ManagedConnectionImpl borrowObject() throws Exception {
        return connectionPool.borrowObject();
    }
    public void returnObject(ManagedConnectionImpl mci) throws Exception {
        connectionPool.returnObject(mci);
    }

}
