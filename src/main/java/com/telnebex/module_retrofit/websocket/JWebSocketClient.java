/*
 * Subclasses the Java-WebSocket client with callbacks that only log, so a caller overrides the
 * ones it needs to act on.
 */
package com.telnebex.module_retrofit.websocket;

import android.util.Log;

import java.net.URI;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * WebSocket client whose callbacks log; callers override what they need.
 */
public class JWebSocketClient extends WebSocketClient {

    /**
     * Only stores the URI; the library opens the connection when connect() is called.
     */
    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.e("JWebSocketClient", "onOpen()");
    }

    @Override
    public void onMessage(String message) {
        // Logs only that a message arrived, not its text.
        Log.e("JWebSocketClient", "onMessage()");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e("JWebSocketClient", "onClose() " + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        // Passing ex as the third argument logs its stack trace too.
        Log.e("JWebSocketClient", "onError()", ex);
    }
}
