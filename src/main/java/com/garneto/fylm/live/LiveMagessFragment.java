/*
 * Builds a live-room chat panel: on view creation it binds the list and input views, then asks
 * MagessImPresenter for IM credentials for the stored user id. With those credentials it logs into
 * the Alibaba Cloud IM engine, joins group "demo2", and only then wires the send button, loads
 * recent group messages into the adapter and listens for incoming group messages. The message and
 * group interfaces come from a constructor. Until login and join both succeed the send button has
 * no listener, so taps do nothing.
 */
package com.garneto.fylm.live;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.im.AliVCIMEngine;
import com.aliyun.im.AliVCIMGroupInterface;
import com.aliyun.im.AliVCIMMessageInterface;
import com.aliyun.im.common.Error;
import com.aliyun.im.interaction.ImAuth;
import com.aliyun.im.interaction.ImGroupInfo;
import com.aliyun.im.interaction.ImJoinGroupReq;
import com.aliyun.im.interaction.ImJoinGroupRsp;
import com.aliyun.im.interaction.ImListRecentMessageReq;
import com.aliyun.im.interaction.ImListRecentMessageRsp;
import com.aliyun.im.interaction.ImLoginReq;
import com.aliyun.im.interaction.ImMessage;
import com.aliyun.im.interaction.ImMessageLevel;
import com.aliyun.im.interaction.ImMessageListener;
import com.aliyun.im.interaction.ImSdkCallback;
import com.aliyun.im.interaction.ImSdkListener;
import com.aliyun.im.interaction.ImSdkValueCallback;
import com.aliyun.im.interaction.ImSendMessageToGroupReq;
import com.aliyun.im.interaction.ImSendMessageToGroupRsp;
import com.aliyun.im.interaction.ImTokenCallback;
import com.google.gson.Gson;
import com.garneto.fylm.R;
import com.garneto.fylm.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LiveMagessFragment extends Fragment{
    private View view;
    private RelativeLayout bottom_layout;
    private RecyclerView magess_rly;
    private LiveMagessAdapter magessAdapter;
    /**
     * Backing list handed to LiveMagessAdapter; history and live messages both reach the adapter
     * through setData.
     */
    private ArrayList<ImMessage> magessList = new ArrayList<>();
    private EditText input_layout;
    private TextView bnt_send;
    /**
     * Used for sending, listing recent messages and listening; set only by a constructor.
     */
    private AliVCIMMessageInterface messageInterface;
    private AliVCIMGroupInterface groupInterface;
    /**
     * Lets the host supply the message and group interfaces instead of taking them from the
     * engine.
     */
    public LiveMagessFragment(AliVCIMMessageInterface messageInterface,
                              AliVCIMGroupInterface groupInterface) {
        this.messageInterface=messageInterface;
        this.groupInterface=groupInterface;
    }

    /** Used when the system recreates the fragment: the engine's own interfaces, as hosts pass them. */
    public LiveMagessFragment() {
        this(AliVCIMEngine.instance().getMessageManager(), AliVCIMEngine.instance().getGroupManager());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initMagess, since the IM callbacks use the views it looks up.
        view = inflater.inflate(R.layout.fragment_live_magess, container, false);
        initView();
        initMagess();
        return view;
    }

    private void initView() {
        magess_rly=view.findViewById(R.id.magess_rly);
        bottom_layout=view.findViewById(R.id.bottom_layout);
        input_layout=view.findViewById(R.id.input_layout);
        bnt_send=view.findViewById(com.daltevo.jisu.R.id.bnt_send);
    }

    /**
     * 初始化阿里云音视频互动信息
     */
    private void initMagess() {
        // The stored user id is used twice: to request credentials and as the IM login user id.
        String userId = SPUtils.getInstance().getString("key_user_info_id");
        // The adapter gets the list and context before any message can arrive, since history and
        // live messages are requested only after login.
        magessAdapter = new LiveMagessAdapter(magessList, getContext());
        magess_rly.setLayoutManager(new LinearLayoutManager(getContext()));
        magess_rly.setAdapter(magessAdapter);
        // The presenter answers through IMagessImView; everything from login onward happens inside
        // that callback.
        MagessImPresenter magessImPresenter=new MagessImPresenter();
        magessImPresenter.getAiList(userId, "common",
                new IMagessImView() {
                    @Override
                    public void getData(ImMagessBean bean) {
                        // A null bean, or one without auth or its timestamp, stops the flow with no
                        // login attempt and no message to the user.
                        if (bean != null && bean.getAuth() != null && bean.getAuth().getTimestamp() != null) {
                            ImMagessBean.DataBean auth = bean.getAuth();
                            ImLoginReq req = new ImLoginReq();
                            req.user.userId = userId;
                            Log.e("aliyun_login", "=======" + userId);
                            // Gson turns this map into {"level":"high"}, sent as the user
                            // extension; toString on that String returns it unchanged.
                            Map<String, String> map = new HashMap<>();
                            map.put("level", "high");
                            req.user.userExtension = new Gson().toJson(map).toString();
                            // Nonce, timestamp and role come from the auth block, while the app
                            // token comes from the top level of the bean.
                            req.userAuth = new ImAuth(auth.getNonce(), auth.getTimestamp(), auth.getRole(), bean.getAppToken());
                            // 登陆SDK
                            AliVCIMEngine.instance().login(req, new ImSdkCallback() {
                                @Override
                                public void onSuccess() {

                                    // The group id is fixed; the send request and the
                                    // recent-message request use the same "demo2".
                                    ImJoinGroupReq groupReq = new ImJoinGroupReq();
                                    groupReq.groupId = "demo2";
                                    // groupInterface is the one passed to the constructor, not
                                    // fetched again from the engine.
                                    groupInterface.joinGroup(groupReq, new ImSdkValueCallback<ImJoinGroupRsp>() {
                                        @Override
                                        public void onSuccess(ImJoinGroupRsp imJoinGroupRsp) {
                                            // The send listener is attached only after login and
                                            // join both succeed, and setOnClickListener replaces
                                            // any earlier one.
                                            bnt_send.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    String inputMs = input_layout.getText().toString();
                                                    // isEmpty checks length only, so input made of
                                                    // spaces is still sent.
                                                    if (inputMs.isEmpty()) {
                                                        Toast.makeText(getContext(),
                                                                "消息不能为空", Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    // Level and type are fixed values; the typed text
                                                    // goes as the data payload.
                                                    ImSendMessageToGroupReq req = new ImSendMessageToGroupReq();
                                                    req.level = ImMessageLevel.HIGH;
                                                    req.type = 88888;
                                                    req.data = inputMs;
                                                    req.groupId = "demo2";
                                                    messageInterface.sendGroupMessage(req, new ImSdkValueCallback<ImSendMessageToGroupRsp>() {
                                                        @Override
                                                        public void onSuccess(ImSendMessageToGroupRsp imSendMessageToGroupRsp) {
                                                            // The input is cleared only on success, so a failed
                                                            // send leaves the text in place and is only logged.
                                                            input_layout.setText("");
                                                            Log.v("aliyun_input_magess", "发送高优先级群消息成功:"
                                                                    + imSendMessageToGroupRsp.messageId);
                                                        }

                                                        @Override
                                                        public void onFailure(Error error) {
                                                            Log.v("aliyun_input_magess", "发送高优先级群消息失败" + error.code);
                                                        }
                                                    });
                                                }
                                            });
                                            // History is requested before the listener below is
                                            // added; both paths feed the adapter through setData.
                                            getMagessList(messageInterface);
                                            // 添加消息监听器
                                            messageInterface.addMessageListener(new ImMessageListener() {
                                                @Override
                                                public void onRecvC2cMessage(ImMessage imMessage) {
                                                    Log.e("aliyun_shishi", "1" + imMessage.data);
                                                }

                                                // Only group messages reach the adapter; private
                                                // messages and deletion notices are logged and
                                                // change nothing shown.
                                                @Override
                                                public void onRecvGroupMessage(ImMessage imMessage, String s) {
                                                    Log.e("aliyun_shishi", "2" + imMessage.data + "=========" + s);
                                                    magessAdapter.setData(imMessage);
                                                }

                                                @Override
                                                public void onDeleteGroupMessage(String s, String s1) {
                                                    Log.e("aliyun_shishi", "3" + s + "============" + s1);
                                                }
                                            });

                                            // Logged after the button and listener are set up, so
                                            // this line appearing means both are in place.
                                            Log.e("aliyun_group", imJoinGroupRsp.toString());
                                        }

                                        @Override
                                        public void onFailure(Error error) {
                                            // A failed join is only logged, so the send button
                                            // keeps no listener and no messages are loaded.
                                            Log.e("aliyun_group", error.getMsg());
                                        }
                                    });

                                    Log.e("aliyun_login", "登录成功");

                                }

                                @Override
                                public void onFailure(Error error) {
                                    // A failed login is only logged and stops the flow the same
                                    // way.
                                    Log.e("aliyun_login", "=======" + error.getMsg());
                                }
                            });

                        }
                    }
                });
        // 添加SDK监听器
        AliVCIMEngine.instance().addSdkListener(new ImSdkListener() {
            // Registered at once rather than inside the presenter callback, and every method is
            // empty, so connection, reconnect and token-expiry events have no effect here.
            @Override
            public void onConnecting() {

            }

            @Override
            public void onConnectSuccess() {

            }

            @Override
            public void onConnectFailed(Error error) {

            }

            @Override
            public void onDisconnect(int i) {

            }

            @Override
            public void onReconnectSuccess(ArrayList<ImGroupInfo> arrayList) {

            }

            @Override
            public void onTokenExpired(ImTokenCallback imTokenCallback) {

            }
        });
    }
    /**
     * Takes the message interface as a parameter rather than using the field, asks for recent
     * messages of "demo2" and, on success, hands each to the adapter in the order the response
     * lists them; failure is ignored.
     */
    public void getMagessList(AliVCIMMessageInterface messageInterface){
        ImListRecentMessageReq req = new ImListRecentMessageReq();
        req.groupId = "demo2";
        messageInterface.listRecentMessage(req, new ImSdkValueCallback<ImListRecentMessageRsp>() {
            @Override
            public void onSuccess(ImListRecentMessageRsp imListRecentMessageRsp) {
                // Each message in the returned list is passed to setData one at a time.
                for (ImMessage message : imListRecentMessageRsp.getMessageList()) {
                    magessAdapter.setData(message);
                }
            }

            @Override
            public void onFailure(Error error) {

            }
        });
    }
}
