/*
 * Opens an OkHttp WebSocket to a live room and forwards every text frame except "ping" to a
 * WebSocketView. connect() creates the socket and a main-looper handler, then starts a heartbeat
 * that sends "ping" every 15 seconds and reschedules itself only while send succeeds. Closing,
 * failure and disconnect() all clear the handler's pending heartbeats.
 */
package com.garneto.fylm.live;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.garneto.fylm.Config;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketService {
    /**
     * The room id is appended directly as the liveRoomId query value.
     */
    private static final String SERVER_URL = Config.BASE_URL_M+"websocket/message?liveRoomId=";
    private static final int HEARTBEAT_INTERVAL = 15000; // 心跳间隔时间，单位是毫秒
    /**
     * Static, so all instances share one socket and the latest connect call replaces it for
     * disconnect and the heartbeat.
     */
    private static WebSocket webSocket;
    private Handler handler;

    public void connect(String roomId, WebSocketView mView){ OkHttpClient client = new OkHttpClient();

    Request request = new Request.Builder()
            .url(SERVER_URL+roomId)
            .build();

    webSocket = client.newWebSocket(request, new WebSocketListener() {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            Log.e("WebSocket", "连接已建立");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Log.e("WebSocket", "收到消息：" + text);
            // OkHttp calls these listener methods on its own thread, so getMagess runs off the
            // main thread.
            if (!text.equals("ping")) {
                // 处理收到的新消息
                mView.getMagess(text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answering with normal code 1000 completes the close handshake the peer started.
            webSocket.close(1000, null);
            stopHeartbeat();
            Log.e("WebSocket", "连接正在关闭...");
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            Log.e("WebSocket", "连接已关闭，关闭码=" + code + "，原因=" + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Log.e("WebSocket", "连接失败：" + t.getMessage());
            stopHeartbeat();
        }
    });
    handler = new Handler(Looper.getMainLooper());
    startHeartbeat();
}

    private void startHeartbeat() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // send returns false once the socket is closing, closed or its outgoing queue is
                // full, which ends the loop without rescheduling.
                if (webSocket != null && webSocket.send("ping")) {
                    startHeartbeat(); // 重新启动心跳定时器
                }
            }
        }, HEARTBEAT_INTERVAL);
    }

    public void disconnect() {
        if (webSocket != null) {
            webSocket.close(1000, null);
            stopHeartbeat();
        }
    }

    public void stopHeartbeat() {
        if (handler != null) {
            // Passing null removes every pending heartbeat posted on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
