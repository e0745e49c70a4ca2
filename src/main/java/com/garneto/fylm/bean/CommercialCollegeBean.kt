/*
 * Holds an article card whose nickName starts as the constructor's name.
 */
package com.garneto.fylm.bean

class CommercialCollegeBean(val name: String) {

  var likeNumber : Int = 0
    var articleId: String = ""
    var andriodCoverImg: String = ""
    var nickName : String = name
  }
