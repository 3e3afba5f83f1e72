// Stand-in for the embedded application server API (outside host): builds a named Server.
package com.ibm.wsspi.kernel.embeddable;

public class ServerBuilder {
    private String name;

    public ServerBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public Server build() {
        return new Server(name);
    }
}
