/*
 * One callback that receives a non-null String; this interface does not extend MvpView.
 */
package com.garneto.fylm.IView

interface ITokensView {
   fun getData(mData:String)
}
