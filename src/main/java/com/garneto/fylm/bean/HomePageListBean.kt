package com.garneto.fylm.bean

/**
 * Every field is non-null with an empty default, so assigning null from Kotlin will not compile.
 */
class HomePageListBean {
    var articleId: String = ""//文章ID
    var title: String = ""//文章标题
    var subTitle: String = ""//二级标题
    var coverImg: String = ""//封面图
    var andriodCoverImg: String = ""//安卓封面
    var articleDesc: String = ""//文章介绍
    var likeNumber: String = ""//点赞数
    var content: String = ""//内容
    var nickName: String = ""//美文守护者昵称
    var avatar: String = ""//美文守护者头像
}
