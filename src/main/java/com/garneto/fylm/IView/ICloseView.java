/*
 * Callback contract with a single no-argument close notification.
 */
package com.garneto.fylm.IView;

public interface ICloseView {

    void onClose();
}
