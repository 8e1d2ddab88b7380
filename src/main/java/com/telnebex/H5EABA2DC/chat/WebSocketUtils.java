/*
 * Process-wide singleton that owns the chat WebSocket. init parses the user JSON, starts a
 * 5-second watchdog on a Handler, closes any previous client and opens a new one on a background
 * thread. Incoming text is parsed: non-200 replies are forwarded on EventBus, while 200 replies
 * are stored through DbMessageHelper and posted as a DbMessage. Open and error are posted as
 * marker strings. onDestroy closes the socket and clears the watchdog. The token, id and avatar
 * getters return an empty string until init has parsed user info.
 */
package com.telnebex.H5EABA2DC.chat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.entitys.SocketInfo;
import com.hyphenate.easeui.entitys.UserInfo;
import com.dralebex.common.db.DbMessageHelper;
import com.dralebex.module_sql.infos.veteran.DbMessage;
import com.telnebex.module_retrofit.websocket.JWebSocketClient;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketUtils {
    private JWebSocketClient webSocketClient;
    private UserInfo userInfo;
    private Context mContext;
    private Handler handler;//用于重连

    private ThreadPoolExecutor threadPoolExecutor;

    /**
     * The nested holder class creates the single instance when getInstance first touches it,
     * through class initialisation.
     */
    static class Helper {
        private static final WebSocketUtils helper = new WebSocketUtils();
    }

    public static WebSocketUtils getInstance() {
        return Helper.helper;
    }

    /**
     * Watchdog that runs every 5 s while a client exists. It reconnects a closed client, and the
     * reconnect reschedules it; an open client reschedules it here. If no client exists at a tick,
     * the loop ends and only the next init starts it again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (webSocketClient != null) {
                if (webSocketClient.isClosed()) {
                    reconnectWs();//重连
                } else {
                    handler.postDelayed(runnable, 5000);
                }
            }
        }
    };

    /**
     * 开启重连
     */
    private void reconnectWs() {
        // Pending ticks are removed so the reconnect thread is the one that reschedules.
        // reconnectBlocking blocks, so it runs on a new thread instead of the handler's looper.
        handler.removeCallbacks(runnable);
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Log.e("TAG","重连");
                    //重连
                    webSocketClient.reconnectBlocking();

                    // If reconnectBlocking throws, control skips this line and no new tick is
                    // posted.
                    handler.postDelayed(runnable, 5000);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    public String getToken() {
        if (userInfo == null) return "";
        return userInfo.getToken();
    }

    public String getId() {
        if (userInfo == null) return "";
        return userInfo.getId();
    }


    public String getMyHeadPic() {
        if (userInfo == null) return "";
        return userInfo.getPhoto();
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context, String webAddress, String userInfoJson) {
        this.mContext = context;
        // Rejects a missing address and user JSON shorter than two characters, then returns before
        // the watchdog or a connection starts.
        if (TextUtils.isEmpty(webAddress) || TextUtils.isEmpty(userInfoJson) || userInfoJson.length() < 2) {
            Toast.makeText(mContext, "数据异常.", Toast.LENGTH_SHORT).show();
            return;
        }
        userInfo = JSON.parseObject(userInfoJson, UserInfo.class);
        try {
            // The Handler is created once, on the looper of the thread that first calls init; each
            // init (re)starts the watchdog that onDestroy stops.
            if (handler == null) {
                handler = new Handler();
            }
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 5000);
            // Without a token, no client is built, but the watchdog has already been rescheduled.
            // It ends at its next tick if no client exists.
            if (TextUtils.isEmpty(userInfo.getToken())) return;
            final String uri = String.format("%s?token=%s", webAddress, userInfo.getToken());

            Log.e("TAG", "正在连接：" + webAddress);
            // The connection runs in the thread made here, which ignores r, so the pool's workers
            // never free up: each init makes a new pool, whose first task gets a new thread.
            ThreadFactory threadFactory=new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Log.e("TAG","开始连接");
                    return new Thread(new Runnable() {
                        @Override
                        public void run() {

                            // The field is assigned from this background thread and read by the
                            // watchdog on the handler thread.
                            webSocketClient = new JWebSocketClient(URI.create(uri)) {
                                @Override
                                public void onOpen(ServerHandshake handshakedata) {
                                    super.onOpen(handshakedata);
                                    Log.e("TAG","=onOpen="+handshakedata.getHttpStatusMessage());
                                    EventBus.getDefault().post("socket-onOpen");
                                }
                                @Override
                                public void onMessage(String message) {
                                    super.onMessage(message);
                                    Log.e("TAG", "=onMessage=" + message);
                                    SocketInfo socketInfo;
                                    try {
                                        socketInfo = JSON.parseObject(message, SocketInfo.class);
                                        // A non-200 reply is posted as the SocketInfo itself. Text
                                        // that fails to parse is logged and dropped.
                                        if (socketInfo.getCode() != 200){
                                            EventBus.getDefault().post(socketInfo);//非200状态直接转发
                                            return;
                                        }
                                    } catch (Exception e) {
                                        Log.e("TAG", "解析:" + e.getMessage());
                                        return;
                                    }
                                    try {
                                        // The data part is serialised again and parsed as a
                                        // DbMessage. Any failure while converting or inserting is
                                        // swallowed, and then nothing is posted.
                                        DbMessage dbMessage = JSON.parseObject(JSON.toJSONString(socketInfo.getData()), DbMessage.class);
                                        DbMessageHelper.getInstance().insertReceiver(dbMessage);
                                        EventBus.getDefault().post(dbMessage);//通知收到新消息

                                    } catch (Exception ee) {

                                    }

                                }


                                @Override
                                public void onError(Exception ex) {
                                    super.onError(ex);
                                    Log.e("TAG","=onError=");
                                    EventBus.getDefault().post("socket-error");
                                }
                            };

                            //连接
                            try {

                                // Blocks this thread until the handshake succeeds or fails.
                                webSocketClient.connectBlocking();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                }
            };



            // The new client replaces the old one, so the old socket is closed first.
            if (webSocketClient != null) webSocketClient.close();
            //建立容量
            threadPoolExecutor = new ThreadPoolExecutor(2, 6, 5, TimeUnit.SECONDS
                    , new LinkedBlockingQueue<Runnable>(1024), threadFactory);

            //提交空任务，由线程工厂创建的线程建立连接
            threadPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {

                }
            });


        } catch (Exception e) {
            // Any failure during setup is only logged. A watchdog tick may already be queued at
            // that point.
            Log.e("TAG", "=e=" + e.getMessage());
        }

    }

    public void onDestroy() {
        try {
            if (webSocketClient != null)
                webSocketClient.close();
        }catch (Exception e){
        }
        if (handler != null) {
            // A null token removes every pending post on this handler, the watchdog included. The
            // handler is kept for the next init.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isClosed() {
        // With no client yet, the socket counts as closed.
        if (webSocketClient == null)
            return true;
        return webSocketClient.isClosed();
    }

    /**
     * 发送消息
     */
    public void send(Map<String, Object> map) {
        // Without a client, the send is dropped silently. A send on a socket that is not open
        // throws, and the catch shows a toast.
        if (webSocketClient != null) {
            try {
                webSocketClient.send(JSON.toJSONString(map));
            } catch (Exception e) {
                Toast.makeText(mContext, "消息发送异常", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
