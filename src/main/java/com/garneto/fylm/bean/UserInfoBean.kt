package com.garneto.fylm.bean

class UserInfoBean {
    /**
     * memberId	string	必需	用户ID
     * mobile	文本	可选	手机号
     * userName	文本	可选	账号
     * headPic	文本	可选	头像
     * mobile	文本	可选	手机号
     * balance	文本	可选	余额
     * recemCode	文本	可选	推荐码
     * adTwentyCount	整数	可选	20分钟视频量
     * adThirty1Count	整数	可选	30分钟视频量
     * adThirty2Count	整数	可选	30分钟直播视频量
     * wxId	文本	可选	微信id
     * totalAmount	文本	可选	我的金币
     * totalScore	文本	可选	积分
     * blacklist	布尔	可选	黑名单用户
     * userKey	string	必需	用户令牌
     * childrenTeamCount	整数	可选	团队人数
     * retrunGold	文本	可选	翻牌获得金币
     * returnGoldNum	整数	可选	已翻牌次数
     * clazzId	文本	可选	主播id
     */
    var memberId: String = ""
    var userName: String? = null
    var headPic: String = ""
    /**
     * mobile, balance, totalAmount and totalScore start null, while most other fields start as
     * empty text.
     */
    var mobile: String? = null
    var balance: String? = null
    var recemCode: String? = ""
    var adTwentyCount: String = ""
    var adThirty1Count: String = ""
    var adThirty2Count: String = ""
    var wxId: String = ""
    var totalAmount: String? = null
    var totalScore: String? = null
    /**
     * The table lists blacklist as boolean and the counts as integers, but all of these are held
     * as text here.
     */
    var blacklist: String = ""
    /**
     * The table marks userKey as required, yet it defaults to null, so check it before use.
     */
    var userKey: String? = null
    var childrenTeamCount: String = ""
    var retrunGold: String = ""
    var returnGoldNum: String = ""
    var clazzId: String = ""
    /**
     * registerNo, createTime and recentLoginTime have no entry in the table above.
     */
    var registerNo: String? = null
    var createTime: String? = null
    var recentLoginTime: String? = null
}
