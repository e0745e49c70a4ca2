/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface, and Retrofit generates
 * the implementation. Each method maps to one request whose verb, path and parameters come from
 * its annotations. Only the image upload returns a Call that the caller must execute or enqueue.
 * Every other method returns an RxJava Observable, which sends its request only when subscribed,
 * and parses the response into BaseResult with the payload type as its first type argument.
 * Relative paths resolve against the Retrofit base URL, while a path starting with a slash
 * resolves from the host root.
 */
package com.garneto.fylm.base.net;

import com.garneto.fylm.bean.AbbrBean;
import com.garneto.fylm.bean.ActivationCodeBean;
import com.garneto.fylm.bean.AdvertisingListBean;
import com.garneto.fylm.bean.BaseResult;
import com.garneto.fylm.bean.BrowserAppListBean;
import com.garneto.fylm.bean.CheckBean;
import com.garneto.fylm.bean.ClassBean;
import com.garneto.fylm.bean.ClazzBean;
import com.garneto.fylm.bean.CollegesBean;
import com.garneto.fylm.bean.EventsTwoBean;
import com.garneto.fylm.bean.ExchangeBean;
import com.garneto.fylm.bean.FanCludBean;
import com.garneto.fylm.bean.HomeBnnerBean;
import com.garneto.fylm.bean.HomePageListBean;
import com.garneto.fylm.bean.IncomeDetailBean;
import com.garneto.fylm.bean.InfoBean;
import com.garneto.fylm.bean.InviteBean;
import com.garneto.fylm.bean.InvitesBean;
import com.garneto.fylm.bean.LevelVipBean;
import com.garneto.fylm.bean.LiveListBean;
import com.garneto.fylm.bean.MainDataBean;
import com.garneto.fylm.bean.ManageBean;
import com.garneto.fylm.bean.MateriaBean;
import com.garneto.fylm.bean.MoreSearchBean;
import com.garneto.fylm.bean.NoticeListBean;
import com.garneto.fylm.bean.PercentageBean;
import com.garneto.fylm.bean.ProviderBean;
import com.garneto.fylm.bean.SignInBean;
import com.garneto.fylm.bean.TeamBean;
import com.garneto.fylm.bean.TeamListBean;
import com.garneto.fylm.bean.UpdateBean;
import com.garneto.fylm.bean.UserInfoBean;
import com.garneto.fylm.bean.WechatLoginBean;
import com.garneto.fylm.bean.WithdrawalRecordBean;
import com.garneto.fylm.bean.WxPayBean;
import com.garneto.fylm.bean.YunJiWangKeBean;
import com.garneto.fylm.gift.bean.GiftBeans;
import com.garneto.fylm.gift.bean.MyOrderBeans;
import com.garneto.fylm.live.ImMagessBean;
import com.garneto.fylm.live.LiveUserInfoBean;
import com.garneto.fylm.publish.ImageBean;
import com.garneto.fylm.publish.LibraryBean;
import com.garneto.fylm.teams.bean.OwnershipBeans;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface LyServerApi {
    @POST("api/third/file/upload/voideoOrImage")
    @Multipart
    Call<ImageBean> uploadImage(@Part MultipartBody.Part image);


    /***************************************用户模块*********************************************/
    @GET("api/third/sms/sendLoginCode")
    Observable<BaseResult<Object, Object>> sendValicode(@Query("mobile") String mobile, @Query("type") String type);

    /**
     * The leading slash drops any path segment of the base URL, so with a base URL ending in /app/
     * this request still goes to /logout at the host root.
     */
    @POST("/logout")
    Observable<BaseResult<String, String>> putLogOut();

    @GET("api/login/wechatLogin")
    Observable<BaseResult<WechatLoginBean, String>> wechatLogin(@Query("code") String code);

    /**
     * All three values are appended as query parameters, and Retrofit skips a parameter whose
     * value is null instead of sending it empty.
     */
    @GET("api/login/bindWechat")
    Observable<BaseResult<String, String>> bindWechat(@Query("code") String code, @Query("mobile") String mobile, @Query("appid") String appid);

    /**
     * Posts to the bindMobile path with the caller-built RequestBody sent unchanged, so the
     * content type comes from that body and not from this interface.
     */
    @POST("api/member/bindMobile")
    Observable<BaseResult<Object, Object>> login(@Body RequestBody body);

    @GET("api/member/getUserInfo")
    Observable<BaseResult<UserInfoBean, String>> getUserInfo();

    @GET("api/weightAssistant/getBrowserList")
    Observable<BaseResult<ArrayList<BrowserAppListBean>, String>> getBrowserList();

    @GET("android/banner/list")
    Observable<BaseResult<HomeBnnerBean, String>> getHomeBanner();

    @GET("android/ai/list")
    Observable<BaseResult<ArrayList<AbbrBean>, String>> getAiList();

    @GET("android/illustratio/detail")
    Observable<BaseResult<AbbrBean, String>> getTanChuang(@Query("illustrationId") String illustrationId);

    @GET("android/signIn/percentage")
    Observable<BaseResult<PercentageBean, String>> getPercentage();

    @GET("android/notice/list")
    Observable<BaseResult<ArrayList<NoticeListBean>, String>> getNotice();

    /**
     * Paging values travel as strings in the query: pageNum "1" and pageSize "10" produce
     * ?pageNum=1&pageSize=10. The same pattern holds for every paged method below.
     */
    @GET("android/provider/ad/getProviderDataDetail")
    Observable<BaseResult<ArrayList<ProviderBean>, String>> getProviderDataDetail(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @GET("api/weightAssistant/getActivationCodeList")
    Observable<BaseResult<ArrayList<ActivationCodeBean>, String>> getActivationCode();

    /**
     * The payment order request body is built entirely by the caller, and the parsed payload is a
     * WxPayBean.
     */
    @POST("api/wxPay/pay")
    Observable<BaseResult<WxPayBean, String>> getOrderPay(@Body RequestBody body);


    /**
     * Despite the POST verb, the value goes into the URL query under the name mobile. The Java
     * parameter name parent has no effect on the wire name.
     */
    @POST("android/affiliation/updateAffiliation")
    Observable<BaseResult<String, String>> putUpdateAffiliation(@Query("mobile") String parent);

    @GET("android/mainScore/conversionGoldList")
    Observable<BaseResult<ExchangeBean, String>> getConversionGoldList(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @POST("api/wxPay/data")
    Observable<BaseResult<LevelVipBean, String>> getPayData(@Body RequestBody body);


    /**
     * The whole json string is sent as one URL query value, so Retrofit percent-encodes its
     * braces, quotes and commas rather than sending a JSON body.
     */
    @POST("android/mainScore/conversion")
    Observable<BaseResult<String, String>> putConversion(@Query("json") String json);

    @GET("api/weightAssistant/getInfo")
    Observable<BaseResult<InfoBean, String>> getInfo();

    /**
     * Sends a form-encoded body with one field per map entry. Retrofit rejects a null map, a null
     * key or a null value with an exception when the call is built.
     */
    @FormUrlEncoded
    @POST("android/signIn/adSignIn")
    Observable<BaseResult<Integer, String>> adSignIn(@FieldMap Map<String, String> map);

    /**
     * Same form-encoded shape as adSignIn, but on the signIn path, and the payload is parsed as an
     * Integer.
     */
    @FormUrlEncoded
    @POST("android/signIn/signIn")
    Observable<BaseResult<Integer, String>> signIn(@FieldMap Map<String, String> map);

    @GET("android/signIn/list")
    Observable<BaseResult<ArrayList<SignInBean>, String>> getSignInList();

    /**
     * The leading slash makes this path resolve from the host root, like logout, regardless of any
     * path in the base URL.
     */
    @GET("/android/security/randomValue")
    Observable<BaseResult<String, String>> getTokens();

    @GET("android/signIn/teacherQrCode")
    Observable<BaseResult<ClazzBean, String>> getteacherQrCode(@Query("clazzId") String id);

    /**
     * All three values are sent as query parameters, with a null one omitted rather than sent
     * empty.
     */
    @GET("android/signIn/getMainData")
    Observable<BaseResult<MainDataBean, String>> getMainData(@Query("transId") String transId, @Query("ecpm") String ecpm, @Query("typeName") String typeName);

    @GET("api/versionRec/getLatestVersion")
    Observable<BaseResult<UpdateBean, String>> getUpdate();

    /*提交申请*/
    @POST("api/haoka/orders/add")
    Observable<BaseResult<String, String>> putHaoKaCommit(@Body RequestBody body);

    @GET("android/lnvitation/list")
    Observable<BaseResult<ArrayList<InviteBean>, String>> getInviteList(@Query("imageType") String imageType);

    /**
     * Login body is built by the caller and the payload parses into the same WechatLoginBean type
     * as wechatLogin.
     */
    @POST("api/login/mobileLogin")
    Observable<BaseResult<WechatLoginBean, String>> phoneLogin(@Body RequestBody requestBody);

    @GET("api/team/team/selectMy")
    Observable<BaseResult<TeamBean, String>> getTeam();

    /**
     * A POST that carries only query parameters and no request body; a null searchValue is left
     * out of the URL.
     */
    @POST("api/team/team/teamList")
    Observable<BaseResult<ArrayList<TeamListBean>, String>> getTeamList(@Query("searchValue") String searchValue, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @GET("api/team/team/fansClub")
    Observable<BaseResult<FanCludBean, String>> getFansClub();

    @POST("api/withdrawal/add")
    Observable<BaseResult<String, String>> putwithdrawal(@Body RequestBody requestBody);

    /**
     * Both values go in the query string, and the payload is parsed as a plain String.
     */
    @GET("android/signIn/isWifi")
    Observable<BaseResult<String, String>> getIsWifi(@Query("wifiIp") String wifiIp, @Query("unitTypeId") String unitTypeId);

    @POST("api/withdrawal/addFree")
    Observable<BaseResult<String, String>> putwithdrawalAddFree(@Body RequestBody requestBody);


    /**
     * A POST with no parameters and no body at all.
     */
    @POST("android/activist/activityNewPeoper")
    Observable<BaseResult<String, String>> getActivityNewPeoper();

    @GET("android/activist/inviterList")
    Observable<BaseResult<EventsTwoBean, String>> getEventsTwo(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @GET("android/provider/Provider/getProviderDataDetail")
    Observable<BaseResult<ArrayList<CheckBean>, String>> getCheckList(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @GET("android/balance/getBalanceDetail")
    Observable<BaseResult<WithdrawalRecordBean, String>> getBalanceDetail(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @GET("android/provider/getProviderData")
    Observable<BaseResult<ManageBean, String>> getProviderData();

    @GET("android/lnvitation/packageManageList")
    Observable<BaseResult<AdvertisingListBean, String>> getAdvertisingList(@Query("plate") String plate);

    /**
     * Text and media URLs are passed as four query values of a POST, each percent-encoded, with
     * null ones omitted.
     */
    @POST("android/production/addProduction")
    Observable<BaseResult<String, String>> putAddProduction(@Query("documents") String documents, @Query("typeV") String typeV, @Query("imageUrl") String imageUrl, @Query("voideUrl") String voideUrl);

    /**
     * A null target or search is dropped from the query, so the server receives only the
     * parameters that were supplied.
     */
    @GET("android/material/getMaterialList")
    Observable<BaseResult<ArrayList<MateriaBean>, String>> getMaterialList(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("target") String target, @Query("search") String search);

    /*获取商学院类别*/

    @GET("android/newSchool/getSchoolTypeList")
    Observable<BaseResult<ArrayList<CollegesBean>, String>> getSchoolTypeList(@Query("firstType") String firstType);

    @GET("android/newSchool/getSchoolContentList")
    Observable<BaseResult<ClassBean, String>> getSchoolContentList(@Query("schoolTypeId") String schoolTypeId);


    /**
     * The payload is the nested ClassBean.VideoListBean type, not the full ClassBean returned by
     * getSchoolContentList.
     */
    @GET("android/newSchool/video/detail")
    Observable<BaseResult<ClassBean.VideoListBean, String>> getDetail(@Query("schoolVideoId") String schoolVideoId, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /*文库*/
    @GET("android/production/listProduction")
    Observable<BaseResult<ArrayList<LibraryBean>, String>> getListProduction(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * Returns a WxPayBean payload, the same type as getOrderPay and putGoodsPay.
     */
    @POST("android/production/downloadProduction")
    Observable<BaseResult<WxPayBean, String>> putDownloadProduction(@Query("productionId") String productionId);

    /*获取子级视频*/
    @GET("android/newSchool/video/children/detail")
    Observable<BaseResult<ClassBean.ChildrenBean, String>> getVideoDetail(@Query("schoolVideoId") String schoolVideoId);

    /**
     * putCancel and putFavorite differ only in path and send the same single productId query
     * value.
     */
    @POST("android/newSchool/cancel")
    Observable<BaseResult<String, String>> putCancel(@Query("productId") String productId);

    @POST("android/newSchool/favorite")
    Observable<BaseResult<String, String>> putFavorite(@Query("productId") String productId);


    /*搜索*/
    @GET("android/newSchool/search")
    Observable<BaseResult<MoreSearchBean, String>> getSearchList(@Query("firstType") String firstType, @Query("secondType") String secondType, @Query("title") String title);


    @GET("android/newSchool/article/detail")
    Observable<BaseResult<HomePageListBean, String>> getSchoolDesc(@Query("schoolArticleId") String schoolArticleId);

    @GET("android/newSchool/commercialSearch")
    Observable<BaseResult<ClassBean, String>> getcommercialSearch(@Query("secondType") String secondType, @Query("title") String title);

    /**
     * Name, phone and address go into the URL query of this POST, percent-encoded, so characters
     * such as spaces or non-ASCII text are escaped.
     */
    @POST("android/productOrders/addOrders")
    Observable<BaseResult<String, String>> putAddOrders(
            @Query("name") String name,
            @Query("phone") String phone,
            @Query("address") String address,
            @Query("integralProductId") String integralProductId);

    @GET("android/productOrders/getIntegralProductList")
    Observable<BaseResult<GiftBeans, String>> getIntegralProductList();

    @GET("android/productOrders/getIntegralOrdersList")
    Observable<BaseResult<ArrayList<MyOrderBeans>, String>> getIntegralOrdersList(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * Returns a list of the nested IncomeDetailBean.DataBean, whereas getIcomeDetailList below
     * parses into the full IncomeDetailBean.
     */
    @GET("android/lnvitation/estimateDetailList")
    Observable<BaseResult<ArrayList<IncomeDetailBean.DataBean>, String>> getEstimatedList(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @GET("api/pool/orders/earnList")
    Observable<BaseResult<IncomeDetailBean, String>> getIcomeDetailList();


    /*云集网课*/
    @GET("android/newSchool/yunjiwangList")
    Observable<BaseResult<YunJiWangKeBean, String>> getyunjiwangList(@Query("schoolTypeId") String schoolTypeId);

    /**
     * No parameters; the list element is the nested YunJiWangKeBean.SchoolLive type.
     */
    @GET("android/newSchool/collect/list")
    Observable<BaseResult<ArrayList<YunJiWangKeBean.SchoolLive>, String>> getCollectList();

    @GET("android/newSchool/schoolArticle")
    Observable<BaseResult<ArrayList<ClassBean.ArticleListBean>, String>> getschoolArticle(@Query("schoolTypeId") String schoolTypeId);

    @GET("android/newSchool/schoolCommercial")
    Observable<BaseResult<ArrayList<ClassBean.VideoListBean>, String>> getschoolCommercial(@Query("schoolTypeId") String schoolTypeId);

    /**
     * A POST with a single query value whose payload parses into WxPayBean.
     */
    @POST("android/liveGoods/goodsPay")
    Observable<BaseResult<WxPayBean, String>> putGoodsPay(@Query("liveGoodsId") String liveGoodsId);


    @GET("android/provider/lashin/lashinListEveryDay")
    Observable<BaseResult<ArrayList<InvitesBean>, String>> getlashinListEveryDay(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @GET("android/newSchool/liveList")
    Observable<BaseResult<ArrayList<LiveListBean>, String>> getLiveList();

    /**
     * Named getUserInfos but calls the live getMemberInfo path and parses into LiveUserInfoBean
     * rather than UserInfoBean.
     */
    @GET("android/live/getMemberInfo")
    Observable<BaseResult<LiveUserInfoBean, String>> getUserInfos(@Query("userId") String userId);

    /**
     * Both userId and role go in the query string, and the payload parses into ImMagessBean.
     */
    @GET("android/live/liveToken")
    Observable<BaseResult<ImMagessBean, String>> getliveToken(@Query("userId") String userId, @Query("role") String role);

    /**
     * The payload is a bare list of strings with no bean wrapper.
     */
    @GET("android/lnvitation/oneTypeList")
    Observable<BaseResult<ArrayList<String>, String>> getOneTypeList();

    /**
     * Takes no parameters and returns a list of OwnershipBeans.
     */
    @GET("android/affiliation/getAffiliationDate")
    Observable<BaseResult<ArrayList<OwnershipBeans>, String>> getAffiliationDate();
}
