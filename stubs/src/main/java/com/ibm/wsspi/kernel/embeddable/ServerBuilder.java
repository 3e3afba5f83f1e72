// Stand-in for the embedded application server API (outside host): builds the Server stand-in.
package com.ibm.wsspi.kernel.embeddable;

public class ServerBuilder {
    /**
     * The name is ignored here; the real builder uses it for the server.
     */
    public ServerBuilder setName(String name) {
        return this;
    }

    public Server build() {
        return new Server();
    }
}
