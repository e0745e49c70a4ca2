/*
 * A single no-argument callback holding the work one accepted tap does.
 */
package com.garneto.fylm.utils;

/** The action DebounceUtil runs when a click is not a repeat. */
public interface OnNoDoubleClick {
    void onClick();
}
