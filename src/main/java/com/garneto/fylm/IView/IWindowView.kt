/*
 * One callback that takes a non-null String; this interface does not extend MvpView.
 */
package com.garneto.fylm.IView

interface IWindowView {
 fun getData(mData: String)
}
