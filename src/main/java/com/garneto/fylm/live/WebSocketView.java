/*
 * Receives each non-heartbeat text frame forwarded by WebSocketService.
 */
package com.garneto.fylm.live;

public interface WebSocketView {
    void getMagess(String message);
}
