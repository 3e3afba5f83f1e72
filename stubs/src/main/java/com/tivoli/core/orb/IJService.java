// Stand-in for the OS-service wrapper API (outside code): marker of a class run as an OS service.
package com.tivoli.core.orb;

public interface IJService {
}
