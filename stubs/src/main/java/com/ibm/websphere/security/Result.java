// Stand-in for the application server's security API (outside code): a registry search result.
package com.ibm.websphere.security;

import java.util.List;

public class Result {
    private List list;
    private boolean hasMore;

    public List getList() { return list; }
    public void setList(List list) { this.list = list; }
    public void setHasMore() { hasMore = true; }
    public boolean hasMore() { return hasMore; }
}
