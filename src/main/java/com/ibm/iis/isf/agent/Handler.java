package com.ibm.iis.isf.agent;

/**
 * This is the interface that must implemented for every Handler to be used by
 * a host system connected to the ISF<br/>
 * The Handler processes a request and returns an optional Response. When responding,
 * the Handler may signal that more responses are to come. This results in a request
 * tagged as to which thread it belongs to and has an id which will not change until
 * more is not set (i.e., a streaming response for a single request).
 */
public interface Handler
{
    /**
     * This is the method (invoked from the handler's own thread) that the producer of the 
     * request implements to send data back to the sender. The calling thread must return
     * quickly as the same handler cannot be called again until this method returns with the
     * requesting thread remaining blocked.
     * 
     * @param request The request to be processed by the handler.
     * @param responseHolder The requested response.
     * @throws HandlerException
     */
    void processRequest(Request request, ResponseHolder responseHolder) throws HandlerException;
    
    /**
     * This closes all open resources used by this handler
     */
    void close();
}
