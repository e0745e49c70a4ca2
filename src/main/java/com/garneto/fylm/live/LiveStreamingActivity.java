/*
 * Plays a live stream through AliPlayer on a SurfaceView and runs two side channels next to it: a
 * WebSocket feed that pushes product offers or an end-of-stream notice, and an AliVCIMEngine group
 * chat whose messages fill two RecyclerViews. onCreate binds the views and reads the stream URL,
 * chat group id, title, HTML description and room id from the launching Intent. It then opens the
 * WebSocket and calls startLive, which sets up the player and the orientation buttons and then
 * calls initMagess. initMagess initialises the IM engine, fetches login credentials, logs in and
 * joins the group, and only after the join does it wire the send buttons, load recent messages and
 * subscribe to new ones. Portrait and landscape use separate view sets, picked each time from the
 * current configuration, and onDestroy tears down the player, the IM session and the socket.
 */
package com.garneto.fylm.live;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.im.AliVCIMEngine;
import com.aliyun.im.AliVCIMGroupInterface;
import com.aliyun.im.AliVCIMMessageInterface;
import com.aliyun.im.common.Error;
import com.aliyun.im.interaction.ImAuth;
import com.aliyun.im.interaction.ImGroupInfo;
import com.aliyun.im.interaction.ImGroupInfoStatus;
import com.aliyun.im.interaction.ImGroupListener;
import com.aliyun.im.interaction.ImGroupMuteStatus;
import com.aliyun.im.interaction.ImJoinGroupReq;
import com.aliyun.im.interaction.ImJoinGroupRsp;
import com.aliyun.im.interaction.ImLeaveGroupReq;
import com.aliyun.im.interaction.ImListRecentMessageReq;
import com.aliyun.im.interaction.ImListRecentMessageRsp;
import com.aliyun.im.interaction.ImLoginReq;
import com.aliyun.im.interaction.ImMessage;
import com.aliyun.im.interaction.ImMessageLevel;
import com.aliyun.im.interaction.ImMessageListener;
import com.aliyun.im.interaction.ImSdkCallback;
import com.aliyun.im.interaction.ImSdkConfig;
import com.aliyun.im.interaction.ImSdkListener;
import com.aliyun.im.interaction.ImSdkValueCallback;
import com.aliyun.im.interaction.ImSendMessageToGroupReq;
import com.aliyun.im.interaction.ImSendMessageToGroupRsp;
import com.aliyun.im.interaction.ImTokenCallback;
import com.aliyun.im.interaction.ImUser;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.cicada.player.utils.Logger;
import com.google.gson.Gson;
import com.garneto.fylm.R;
import com.garneto.fylm.bean.BaseResult;
import com.garneto.fylm.bean.WxPayBean;
import com.garneto.fylm.publish.DownloadPayView;
import com.garneto.fylm.utils.PopupWindowQuanUtils;
import com.garneto.fylm.utils.PopupWindowUtils;
import com.garneto.fylm.utils.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Portrait uses bottom_layouts with input_layouts, bnt_sends, magess_rlys and pay_layout.
 * Landscape uses bottom_layout with input_layout and bnt_send, danmu_layout and pay_layout_quan.
 * onResume shows only one of bottom_layout and bottom_layouts, and every offer or payment step
 * checks the orientation to pick which card to touch.
 */
public class LiveStreamingActivity extends AppCompatActivity {
    private LinearLayout playview_layout,bottom_layout,danmu_layout,top_title_layout,title_layout;
    private TextView top_title,user_counts,bnt_send,bnt_sends;
    private LinearLayout top_xinxi_layout;
    private ImageView user_logo;
    private RelativeLayout bottom_layouts;
    private EditText input_layout,input_layouts;
    /**
     * All six values come from Intent extras in onCreate. live_qun_id is the IM group id used for
     * join, send, history and leave. liveRoomId is only passed to the WebSocket. live_web is an
     * HTML fragment shown in the WebView.
     */
    private String userImg,live_url,live_qun_id,live_title,live_web,liveRoomId;
    private ImageView bnt_back,bnt_quan;
    private RecyclerView magess_rly,magess_rlys;
    private LiveMagessAdapter magessAdapters;
    private TextView tv_title;
    private RelativeLayout quan_layout;
    private LinearLayout one_layout,two_layout;
    private View one_line,two_line;
    private WebView live_webs;
    private RelativeLayout pay_layout,pay_layout_quan;
    private ImageView tv_img,bnt_close;
    private TextView tv_name,tv_price;
    private TextView tv_tishi;
    private ImageView tv_img_quan;
    private TextView tv_name_quan,tv_price_quan,bnt_pay,bnt_pay_quan;
    static {
        System.loadLibrary("RtsSDK");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_streaming);
        bottom_layout=findViewById(R.id.bottom_layout);
        bottom_layouts=findViewById(R.id.bottom_layouts);
        bnt_send=findViewById(R.id.bnt_send);
        bnt_sends=findViewById(R.id.bnt_sends);
        input_layout=findViewById(R.id.input_layout);
        input_layouts=findViewById(R.id.input_layouts);
        magess_rly=findViewById(R.id.magess_rly);
        magess_rlys=findViewById(R.id.magess_rlys);
        playview_layout=findViewById(R.id.playview_layout);
        danmu_layout=findViewById(R.id.danmu_layout);
        title_layout=findViewById(R.id.title_layout);
        top_title_layout=findViewById(R.id.top_title_layout);
        tv_title=findViewById(R.id.tv_title);
        user_counts=findViewById(R.id.user_counts);
        top_xinxi_layout=findViewById(R.id.top_xinxi_layout);
        user_logo=findViewById(R.id.user_logo);
        top_title=findViewById(R.id.top_title);
        live_webs=findViewById(R.id.live_web);
        one_layout=findViewById(R.id.one_layout);
        one_line=findViewById(R.id.one_line);
        two_layout=findViewById(R.id.two_layout);
        two_line=findViewById(R.id.two_line);
        pay_layout=findViewById(R.id.pay_layout);
        tv_img=findViewById(R.id.tv_img);
        tv_name=findViewById(R.id.tv_name);
        tv_price=findViewById(R.id.tv_price);
        bnt_pay=findViewById(R.id.bnt_pay);
        bnt_close=findViewById(R.id.bnt_close);
        tv_tishi=findViewById(R.id.tv_tishi);


        pay_layout_quan=findViewById(R.id.pay_layout_quan);
        tv_img_quan=findViewById(R.id.tv_img_quan);
        tv_name_quan=findViewById(R.id.tv_name_quan);
        tv_price_quan=findViewById(R.id.tv_price_quan);
        bnt_pay_quan=findViewById(R.id.bnt_pay_quan);


        quan_layout=findViewById(R.id.quan_layout);

        // Any extra the sender left out comes back as null from getStringExtra, so each field may
        // be null.
        Intent intent=getIntent();
        userImg=intent.getStringExtra("user_img");
        live_url=intent.getStringExtra("live_url");
        live_qun_id=intent.getStringExtra("live_qun_id");
        live_title=intent.getStringExtra("live_title");
        live_web=intent.getStringExtra("live_web");
        liveRoomId=intent.getStringExtra("liveRoomId");
        tv_title.setText(live_title);
        top_title.setText(live_title);

        // The service is kept in a field so that onDestroy can call disconnect on the same
        // instance.
        webSocketService=new WebSocketService();
        webSocketService.connect(liveRoomId, new WebSocketView() {
            @Override
            public void getMagess(String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // There are three cases. The literal "连接成功" does nothing. The literal
                        // "直播结束" skips this block and is handled by the check further down. Any
                        // other text is parsed as a LivePayBean offer.
                        if (!message.equals("连接成功") ){
                            if(!message.equals("直播结束")){
                                // The offer's imageUrl, goods and price fill both the portrait
                                // card (tv_img, tv_name, tv_price) and the landscape card (the
                                // _quan views), so each card shows the latest offer whichever one
                                // is made visible.
                                LivePayBean offer= new Gson().fromJson(message, LivePayBean.class);
                                Glide.with(LiveStreamingActivity.this).load(offer.imageUrl).into(tv_img);
                                tv_name.setText(offer.goods);
                                tv_price.setText(offer.price);

                                Glide.with(LiveStreamingActivity.this).load(offer.imageUrl).into(tv_img_quan);
                                tv_name_quan.setText(offer.goods);
                                tv_price_quan.setText(offer.price);



                                // Only the card for the current orientation is shown. In
                                // landscape, if a tap on the video had hidden the controls
                                // (controlsHidden 1), they are shown again and the flag is reset
                                // to 0. This keeps the flag in step with the views, so the next
                                // tap on playview_layout hides them again rather than doing
                                // nothing visible.
                                int mOrientation = getResources().getConfiguration().orientation;
                                // 竖向
                                if (mOrientation == ORIENTATION_PORTRAIT) {
                                    // 在竖向的界面要做的事情
                                    pay_layout.setVisibility(View.VISIBLE);
                                    pay_layout_quan.setVisibility(View.GONE);
                                    // 横向
                                } else if (mOrientation == ORIENTATION_LANDSCAPE) {
                                    // 在横向的界面做的事情
                                    if(controlsHidden==1){
                                        quan_layout.setVisibility(View.VISIBLE);
                                        bnt_back.setVisibility(View.VISIBLE);
                                        controlsHidden=0;
                                    }
                                    pay_layout_quan.setVisibility(View.VISIBLE);
                                    pay_layout.setVisibility(View.GONE);
                                }
                                // Both pay buttons get new listeners for every offer, so a click
                                // always pays for the id of the most recent offer received.
                                bnt_pay.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        putTanPay(offer.id);
                                    }
                                });
                                bnt_pay_quan.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        putTanPay(offer.id);
                                    }
                                });
                            }
                        }
                        // This check is kept apart from the block above, which skips "直播结束". When
                        // the stream ends, a popup is shown and its close callback finishes the
                        // activity, which leads into onDestroy's teardown.
                        if(message.equals("直播结束")){
                            new PopupWindowUtils(LiveStreamingActivity.this).showCuoWu(new LiveCloseView(){
                                @Override
                                public void close() {
                                    LiveStreamingActivity.this.finish();
                                }
                            });
                        }
                    }
                });
            }
        });
        // Hides only the portrait card, pay_layout. The landscape card is hidden only by a
        // successful payment in putTanPay.
        bnt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay_layout.setVisibility(View.GONE);
            }
        });
        // The user's avatar URL from the extras is drawn cropped to a circle by Glide.
        Glide.with(LiveStreamingActivity.this).load(userImg)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(user_logo);

        // Wraps the live_web fragment in a page whose style forces every img to full width with
        // auto height, so pictures scale to the WebView width. Example: a 1200px-wide image in a
        // 400px-wide view is drawn 400px wide with its aspect ratio kept.
        String css = "<html><head><style type=\"text/css\"> img {width:100%;height:auto;}</style></head>";
        css=css+live_web+"</body></html>";
        // A null base URL means relative links in the fragment have no base to resolve against.
        live_webs.loadDataWithBaseURL(null, css, "text/html", "UTF-8", null);
        // The two tabs are exclusive. one_layout shows the chat list, the input bar, tv_tishi and
        // its underline, and hides the WebView. two_layout does the reverse, so exactly one of
        // chat and description is visible after either tap.
        one_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                one_line.setVisibility(View.VISIBLE);
                magess_rlys.setVisibility(View.VISIBLE);
                bottom_layouts.setVisibility(View.VISIBLE);
                tv_tishi.setVisibility(View.VISIBLE);

                two_line.setVisibility(View.GONE);
                live_webs.setVisibility(View.GONE);
            }
        });
        two_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                one_line.setVisibility(View.GONE);
                magess_rlys.setVisibility(View.GONE);
                bottom_layouts.setVisibility(View.GONE);
                tv_tishi.setVisibility(View.GONE);
                two_line.setVisibility(View.VISIBLE);
                live_webs.setVisibility(View.VISIBLE);

            }
        });
        // Called last so that every view startLive and initMagess touch is already bound.
        startLive();
    }
    /**
     * Created in startLive, used by the surface callbacks and released in onDestroy, which
     * null-checks it.
     */
    private AliPlayer aliyunVodPlayer;
    /**
     * Builds the player from the application context, points it at live_url, attaches it to the
     * playview surface, applies buffering settings, then calls prepare. Playback starts in
     * onPrepared. The method then binds the back and full-screen buttons and starts the IM setup.
     */
    public void startLive(){
        Log.e("data_aliyun",userImg+"\n"+live_url+"\n"+live_qun_id+"\n"+live_title);
        aliyunVodPlayer = AliPlayerFactory.createAliPlayer(getApplicationContext());
        // reset clears the source, so it comes before the source is set.
        aliyunVodPlayer.reset();
        UrlSource urlSource = new UrlSource();
        //设置地址
        urlSource.setUri(live_url);
        aliyunVodPlayer.setDataSource(urlSource);
        SurfaceView surfaceView = this.findViewById(R.id.playview);
        // The SurfaceView's surface exists only between surfaceCreated and surfaceDestroyed, so
        // the player is given the holder on creation and setDisplay(null) on destruction. It then
        // never draws to a surface that is gone, for example after the activity goes to the
        // background.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // 把surface交给播放器显示画面
                aliyunVodPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // 通知播放器当前surface大小发生变化
                aliyunVodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // 清空surface，让播放器的surface无效
                aliyunVodPlayer.setDisplay(null);
            }
        });

        // The config is read from the player, changed and written back with setConfig before
        // prepare, so these delay and start-buffer values apply to this playback.
        PlayerConfig config = aliyunVodPlayer.getConfig();
        config.mMaxDelayTime = 1000;
        config.mStartBufferDuration = 10;
        aliyunVodPlayer.setConfig(config);
        //***开启sdk的log类
        Logger.getInstance(this).enableConsoleLog(true);
        //***修改log等级
        Logger.getInstance(this).setLogLevel(Logger.LogLevel.AF_LOG_LEVEL_TRACE);
        /***关闭sdk的Log类*/
        Logger.getInstance(this).enableConsoleLog(false);
        Logger.getInstance(this).setLogLevel(Logger.LogLevel.AF_LOG_LEVEL_NONE);
        // Errors are only logged. No retry or UI message follows, so a failed stream leaves the
        // surface blank.
        aliyunVodPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                Log.e("aliyun",errorInfo.getMsg());
            }
        });
        // prepare loads the source. Playback starts only from onPrepared below, and nothing else
        // in this class calls start.
        aliyunVodPlayer.prepare();
        aliyunVodPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                aliyunVodPlayer.start();
                Log.e("aliyun","ok");
            }
        });

        // Subtitle events are only logged, and onSubtitleHide does nothing.
        aliyunVodPlayer.setOnSubtitleDisplayListener(new IPlayer.OnSubtitleDisplayListener() {
            @Override
            public void onSubtitleExtAdded(int trackIndex, String url) {
                Log.e("aliyun_zimu","========="+url);
            }

            @Override
            public void onSubtitleShow(int trackIndex, long id, String data) {
                Log.e("aliyun_zimu","========="+data);
            }

            @Override
            public void onSubtitleHide(int trackIndex, long id) {

            }

            @Override
            public void onSubtitleHeader(int trackIndex, String data) {
                Log.e("aliyun_zimu","========="+data);
            }
        });
        // In portrait, back closes the activity. In landscape, it only requests portrait
        // orientation, so it works as "leave full screen".
        bnt_back=findViewById(R.id.bnt_back);
        bnt_quan=findViewById(R.id.bnt_quan);
        bnt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mOrientation = getResources().getConfiguration().orientation;
                // 竖向
                if (mOrientation == ORIENTATION_PORTRAIT) {
                    // 在竖向的界面要做的事情
                    finish();
                    // 横向
                } else if (mOrientation == ORIENTATION_LANDSCAPE) {
                    // 在横向的界面做的事情
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
        });
        // Toggles between forced landscape and forced portrait. After either tap the orientation
        // stays locked to that value, because setRequestedOrientation is never reset to
        // unspecified here.
        bnt_quan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int mOrientation = getResources().getConfiguration().orientation;
                // 竖向
                if (mOrientation == ORIENTATION_PORTRAIT) {
                    // 在竖向的界面要做的事情
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    // 横向
                } else if (mOrientation == ORIENTATION_LANDSCAPE) {
                    // 在横向的界面做的事情
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            }
        });
        // The IM setup is started only after the player is configured. It runs asynchronously from
        // here on.
        initMagess();
    }
    /**
     * Is 0 while quan_layout and bnt_back are visible in landscape and 1 while a tap on the video
     * has hidden them. It is flipped by the playview_layout listener set in onResume and reset to
     * 0 by an incoming offer.
     */
    private int controlsHidden=0;

    /**
     * Sends the offer id to MagessImPresenter.putGoodsPay. When getData is called back, it hides
     * the card for the current orientation and shows the "支付成功" toast. onEorrPay is empty, so on
     * that path the card stays open.
     */
    public void putTanPay(String payId){
        MagessImPresenter magessImPresenter = new MagessImPresenter();
        magessImPresenter.putGoodsPay(payId, this, new DownloadPayView() {
            @Override
            public void getData(BaseResult<WxPayBean, String> result) {
                int mOrientation = getResources().getConfiguration().orientation;
                // 竖向
                if (mOrientation == ORIENTATION_PORTRAIT) {
                    pay_layout.setVisibility(View.GONE);
                    // 横向
                } else if (mOrientation == ORIENTATION_LANDSCAPE) {
                    // 在横向的界面做的事情
                    pay_layout_quan.setVisibility(View.GONE);
                }
                Toast.makeText(LiveStreamingActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onEorrPay(BaseResp baseResp) {

            }
        });
    }
    /**
     * magessList backs the landscape list magess_rly through LiveMagessDanMuAdapter, and
     * magessLists backs the portrait list magess_rlys through LiveMagessAdapter. Their sizes
     * decide when each list is scrolled to the end.
     */
    private LiveMagessDanMuAdapter magessAdapter;
    private ArrayList<ImMessage> magessList=new ArrayList<>();
    private ArrayList<ImMessage> magessLists=new ArrayList<>();
    /**
     * Both interfaces are fetched from the engine in initMagess, after init. Later callbacks and
     * onDestroy use these same references.
     */
    private AliVCIMMessageInterface messageInterface;
    private AliVCIMGroupInterface groupInterface;
    /**
     * Runs a chain of steps, each starting only inside the success callback of the one before:
     * init the engine, fetch credentials via getAiList, log in, join the live_qun_id group, then
     * register listeners and send buttons and load history. A failure at login or join only logs,
     * so the chat stays empty and the send buttons stay unwired.
     */
    private void initMagess(){
        ImSdkConfig imSdkConfig = new ImSdkConfig();
        imSdkConfig.appId = "YOUR_APP_ID";
        imSdkConfig.appSign = "YOUR_APP_SIGN";

        // The returned code is only logged by the switch. Execution continues to the credential
        // fetch and login whatever the code is.
        int code = AliVCIMEngine.instance().init(LiveStreamingActivity.this, imSdkConfig);
        switch (code) {
            case 0:
                Log.e("aliyun_magess",code+"初始化失败");
                break;
            case -1:
                // 底层重复初始化
                Log.e("aliyun_magess",code+"底层重复初始化");
                break;
            case 1001:
                Log.e("aliyun_magess",code+"重复初始化");
                // 应用层重复初始化
                break;
            case -2:
                // 初始化配置信息有误
                Log.e("aliyun_magess",code+"初始化配置信息有误");
                break;
            case 1002:
                // 创建底层引擎失败
                Log.e("aliyun_magess",code+"创建底层引擎失败");
                break;
            default:
                break;
        }
        // The stored user id is used both to request credentials and as the IM user id in the
        // login request.
        String userId= SPUtils.getInstance().getString("key_user_info_id");
        messageInterface = AliVCIMEngine.instance().getMessageManager();
        groupInterface = AliVCIMEngine.instance().getGroupManager();
        // Both adapters are set up before any message can arrive, because the history load and the
        // message listener both call setData on them.
        magessAdapter = new LiveMagessDanMuAdapter(magessList,LiveStreamingActivity.this);
        magess_rly.setLayoutManager(new LinearLayoutManager(LiveStreamingActivity.this));
        magess_rly.setAdapter(magessAdapter);
        magessAdapters = new LiveMagessAdapter(magessLists,LiveStreamingActivity.this);
        magess_rlys.setLayoutManager(new LinearLayoutManager(LiveStreamingActivity.this));
        magess_rlys.setAdapter(magessAdapters);
        MagessImPresenter magessImPresenter = new MagessImPresenter();
        // A null bean ends the chain here: no login happens, and the send buttons keep no
        // listener.
        magessImPresenter.getAiList(userId, "common", new IMagessImView() {
            @Override
            public void getData(ImMagessBean bean) {
                    if(bean!=null){
                        ImMagessBean.DataBean auth=bean.getAuth();
                        // The login user carries the stored id and an extension string produced by
                        // Gson, {"level":"high"}. The auth object is built from the nonce,
                        // timestamp and role in the bean's auth data plus the bean's app token.
                        ImLoginReq req = new ImLoginReq();
                        ImUser imUser = req.user;
                        imUser.userId=userId;
                        Log.e("aliyun_login","======="+userId);
                        Map<String,String> map=new HashMap<>();
                        map.put("level","high");
                        imUser.userExtension=new Gson().toJson(map).toString();
                        req.user=imUser;
                        ImAuth imAuth=new ImAuth(auth.getNonce(),auth.getTimestamp(),auth.getRole(),bean.getAppToken());
                        req.userAuth=imAuth;
                        AliVCIMEngine.instance().login(req, new ImSdkCallback() {
                            @Override
                            public void onSuccess() {
                                // The group join is made only after a successful login. The later
                                // steps, including sending, history and live messages, are all
                                // inside the join's success callback.
                                ImJoinGroupReq req = new ImJoinGroupReq();
                                req.groupId = live_qun_id;
                                groupInterface.joinGroup(req, new ImSdkValueCallback<ImJoinGroupRsp>() {
                                    @Override
                                    public void onSuccess(ImJoinGroupRsp imJoinGroupRsp) {
                                        // Of the group events, only onMemberChange has an effect.
                                        groupInterface.addGroupListener(new ImGroupListener() {
                                            @Override
                                            public void onInfoChange(String s, ImGroupInfoStatus imGroupInfoStatus) {

                                            }

                                            @Override
                                            public void onExit(String s, int i) {

                                            }

                                            @Override
                                            public void onMemberChange(String groupId, int membersCount, ArrayList<ImUser> imUsers, ArrayList<ImUser> imUserArrayList) {
                                                Log.e("aliyun_user_counts",membersCount+"");
                                                // The shown count is membersCount plus 986. For
                                                // example, 14 members displays "(在线人数1000)". The
                                                // TextView is set directly inside the callback.
                                                user_counts.setText("(在线人数"+(membersCount+986)+")");

                                            }

                                            @Override
                                            public void onMuteChange(String s, ImGroupMuteStatus imGroupMuteStatus) {

                                            }
                                        });
                                        // Used by the landscape input bar. Empty text gives a
                                        // toast and sends nothing. Otherwise the text goes to the
                                        // group as a HIGH-level message with type 88888, and the
                                        // field is cleared only when the send succeeds, so text is
                                        // kept on failure.
                                        bnt_send.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String content=input_layout.getText().toString();
                                                if(content.isEmpty()){
                                                    Toast.makeText(LiveStreamingActivity.this,"消息不能为空",Toast.LENGTH_SHORT).show();
                                                }else {
                                                    ImSendMessageToGroupReq req = new ImSendMessageToGroupReq();
                                                    req.level = ImMessageLevel.HIGH;
                                                    req.type = 88888;
                                                    req.data = content;
                                                    req.groupId=live_qun_id;
                                                    messageInterface.sendGroupMessage(req, new ImSdkValueCallback<ImSendMessageToGroupRsp>() {
                                                        @Override
                                                        public void onSuccess(ImSendMessageToGroupRsp imSendMessageToGroupRsp) {
                                                            input_layout.setText("");
                                                            Log.v("aliyun_input_magess", "发送高优先级群消息成功:" + imSendMessageToGroupRsp.messageId);
                                                        }

                                                        @Override
                                                        public void onFailure(Error error) {
                                                            Log.v("aliyun_input_magess", "发送高优先级群消息成功" + error.code);
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                        // Used by the portrait input bar. It works like bnt_send,
                                        // but empty input also opens the popup from
                                        // PopupWindowQuanUtils.getMagessPub anchored at
                                        // bottom_layouts, and a successful send also closes the
                                        // soft keyboard.
                                        bnt_sends.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String content=input_layouts.getText().toString();
                                                if(content.isEmpty()){
                                                    PopupWindowQuanUtils.getMagessPub(LiveStreamingActivity.this,bottom_layouts);
                                                    Toast.makeText(LiveStreamingActivity.this,"消息不能为空",Toast.LENGTH_SHORT).show();
                                                }else {
                                                    ImSendMessageToGroupReq req = new ImSendMessageToGroupReq();
                                                    req.level = ImMessageLevel.HIGH;
                                                    req.type = 88888;
                                                    req.data = content;
                                                    req.groupId=live_qun_id;
                                                    messageInterface.sendGroupMessage(req, new ImSdkValueCallback<ImSendMessageToGroupRsp>() {
                                                        @Override
                                                        public void onSuccess(ImSendMessageToGroupRsp imSendMessageToGroupRsp) {
                                                            input_layouts.setText("");
                                                            hideSoftKeyboard(LiveStreamingActivity.this);
                                                            Log.v("aliyun_input_magess", "发送高优先级群消息成功:" + imSendMessageToGroupRsp.messageId);
                                                        }

                                                        @Override
                                                        public void onFailure(Error error) {
                                                            Log.v("aliyun_input_magess", "发送高优先级群消息成功" + error.code);
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                     // Recent history is loaded once, and the listener below then
                                     // adds each new group message.
                                     getMagessList(messageInterface);
                                        messageInterface.addMessageListener(new ImMessageListener() {
                                            @Override
                                            public void onRecvC2cMessage(ImMessage imMessage) {
                                                Log.e("aliyun_shishi","1"+imMessage.data);
                                            }

                                            @Override
                                            public void onRecvGroupMessage(ImMessage imMessage, String groupId) {
                                                Log.e("aliyun_shishi","2"+imMessage.data+"========="+groupId);
                                                // Each message goes to both adapters so the portrait
                                                // and landscape lists match. Once a list holds three
                                                // or more items it jumps to the last one. Example:
                                                // with 5 items it scrolls to position 4.
                                                magessAdapter.setData(imMessage);
                                                magessAdapters.setData(imMessage);
                                                if(magessList.size()>=3){
                                                    magess_rly.scrollToPosition(magessList.size()-1);
                                                }
                                                if(magessLists.size()>=3){
                                                    magess_rlys.scrollToPosition(magessLists.size()-1);
                                                }
                                            }

                                            @Override
                                            public void onDeleteGroupMessage(String configId, String messageId) {
                                                Log.e("aliyun_shishi","3"+configId+"============"+messageId);
                                            }
                                        });
                                        Log.e("aliyun_group",imJoinGroupRsp.toString());
                                    }

                                    @Override
                                    public void onFailure(Error error) {
                                        Log.e("aliyun_group",error.getMsg());
                                    }
                                });
                                Log.e("aliyun_login","登录成功");
                            }

                            @Override
                            public void onFailure(Error error) {
                                Log.e("aliyun_login","======="+error.getMsg());
                            }
                        });
                    }

            }
        });

        // Connection-state events from the engine are received but all of these handlers are
        // empty, so disconnects and token expiry cause no action here.
        AliVCIMEngine.instance().addSdkListener(new ImSdkListener() {

            @Override
            public void onConnecting(){
                //connect IM server 正在连接中
            }

            @Override
            public void onConnectSuccess(){
                //connect IM server 已连接

            }

            @Override
            public void onConnectFailed(com.aliyun.im.common.Error error){
                //connect IM server 连接失败
            }

            @Override
            public void onTokenExpired(ImTokenCallback imTokenCallback){
                //appToken 过期
            }

            @Override
            public void onReconnectSuccess(ArrayList<ImGroupInfo> groupInfos){
                // reconnect success 重连成功
            }

            @Override
            public void onDisconnect(int code){
                //disconnected with IM server 连接断开
            }

        });
    }
    // 隐藏键盘
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Requests recent messages for live_qun_id and adds each one to both adapters in the order the
     * response lists them, then scrolls each list to its end once it holds at least three items. A
     * failure is ignored, which leaves the lists as they were.
     */
    public  void getMagessList(AliVCIMMessageInterface messageInterface){
        ImListRecentMessageReq req = new ImListRecentMessageReq(); req.groupId = live_qun_id;
        messageInterface.listRecentMessage(req, new ImSdkValueCallback<ImListRecentMessageRsp>() {
            @Override
            public void onSuccess(ImListRecentMessageRsp imListRecentMessageRsp) {
                ArrayList<ImMessage> imMessages = imListRecentMessageRsp.getMessageList();
                for(ImMessage imMessage:imMessages){
                    magessAdapter.setData(imMessage);
                    magessAdapters.setData(imMessage);
                }
                if(magessList.size()>=3){
                    magess_rly.scrollToPosition(magessList.size()-1);
                }
                if(magessLists.size()>=3){
                    magess_rlys.scrollToPosition(magessLists.size()-1);
                }
            }

            @Override
            public void onFailure(Error error) { }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        int mOrientation = this.getResources().getConfiguration().orientation;
        // 竖向
        if (mOrientation == ORIENTATION_PORTRAIT) {
            // 在竖向的界面要做的事情
            tv_tishi.setVisibility(View.VISIBLE);
            pay_layout_quan.setVisibility(View.GONE);
            top_title_layout.setVisibility(View.VISIBLE);
            danmu_layout.setVisibility(View.GONE);
            bottom_layout.setVisibility(View.GONE);
            title_layout.setVisibility(View.VISIBLE);
            bottom_layouts.setVisibility(View.VISIBLE);
            top_xinxi_layout.setVisibility(View.GONE);
            // 横向
        } else if (mOrientation == ORIENTATION_LANDSCAPE) {
            // 在横向的界面做的事情
            tv_tishi.setVisibility(View.GONE);
            top_title_layout.setVisibility(View.GONE);
            danmu_layout.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.VISIBLE);
            title_layout.setVisibility(View.GONE);
            bottom_layouts.setVisibility(View.GONE);
            top_xinxi_layout.setVisibility(View.VISIBLE);
            // Hides the navigation bar and status bar. IMMERSIVE_STICKY lets a swipe show them for
            // a moment, after which they hide again on their own.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION//隐藏导航栏
                            //全屏
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // In landscape, tapping the video flips quan_layout and bnt_back together and records
            // the new state in controlsHidden.
            playview_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(controlsHidden==0){
                        quan_layout.setVisibility(View.GONE);
                        bnt_back.setVisibility(View.GONE);
                        controlsHidden=1;
                    }else {
                        quan_layout.setVisibility(View.VISIBLE);
                        bnt_back.setVisibility(View.VISIBLE);
                        controlsHidden=0;
                    }

                }
            });
        }        }
    /**
     * Assigned in onCreate before connect and disconnected at the end of onDestroy.
     */
    private WebSocketService webSocketService;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(aliyunVodPlayer!=null){
            aliyunVodPlayer.release();
        }
        ImLeaveGroupReq req = new ImLeaveGroupReq(); req.groupId = live_qun_id;
        groupInterface.leaveGroup(req, new ImSdkCallback() {
            @Override
            public void onSuccess() { }
            @Override
            public void onFailure(Error error) {
            }
        });
        AliVCIMEngine.instance().logout(new ImSdkCallback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onFailure(Error error) {
            }
        });
        AliVCIMEngine.instance().unInit();
        webSocketService.disconnect();
    }
}
