/*
 * Single-method callback that a caller invokes through close.
 */
package com.garneto.fylm.live;

public interface LiveCloseView {
    void close();
}
