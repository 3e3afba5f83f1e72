/*
 * Creates threads that all use the context class loader captured from the thread that constructed
 * the factory.
 */
package com.ibm.iis.isf.j2ee.impl.lwas;

import java.util.concurrent.ThreadFactory;

public class LWASThreadFactory implements ThreadFactory {

  private ClassLoader contextClassLoader;
  
  public LWASThreadFactory() {
    this.contextClassLoader = Thread.currentThread().getContextClassLoader();
  }

  @Override
  public Thread newThread(Runnable r) {
    Thread t = new Thread(r);
    t.setContextClassLoader(contextClassLoader);
    return t;
  }

}
