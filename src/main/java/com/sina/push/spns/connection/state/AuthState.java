/*
 * Runs the authentication step: it opens a one-off socket to the auth server and port stored on
 * the task (set there by ConnectionState), sends one AuthMessage built from stored preferences,
 * parses the reply and returns whatever the task's dealAuthResult returns. Parse and I/O failures
 * are logged, the task is sent back to its connection state and 48 is returned.
 */
package com.sina.push.spns.connection.state;

import com.sina.push.spns.connection.SocketPushTask;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.message.AuthMessage;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.BinMessageParser;
import com.sina.push.spns.response.AuthPacket;
import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;
import com.sina.push.spns.utils.LogUtil;

import java.io.IOException;

/**
 * 鉴权状态, 处理服务器返回的 AuthPacket 包
 */
public class AuthState implements IPushState {

    private SocketPushTask mSocketPushTask;

    public AuthState(SocketPushTask task) {
        mSocketPushTask = task;
    }

    /**
     * 向服务器发送 auth 消息, 尝试鉴权
     */
    @Override
    public int request() {

        LogUtil.debug("PushTask.AuthState");
        mSocketPushTask.getLogMgr().writeLog(String.valueOf(4),
                mSocketPushTask.getPrefUtil().getGdid(), mSocketPushTask.getPrefUtil().getAid(), NetworkState.netStatus.toString());
        SocketManager manager = null;
        try {
            manager = new SocketManager(mSocketPushTask.getAuthServer(), mSocketPushTask.getAuthPort(),
                    mSocketPushTask.getSinaPushService());
            // A non-numeric app id makes Integer.parseInt throw NumberFormatException, which the
            // catch clauses below do not handle.
            AuthMessage msg = new AuthMessage(mSocketPushTask.getPrefUtil().getAid(), mSocketPushTask.getPrefUtil().getGdid(),
                    mSocketPushTask.getPrefUtil().getClient_ua(), "", Integer.parseInt(mSocketPushTask.getPrefUtil().getAppId()), "", 1, 0);
            LogUtil.debug("send: " + msg);

            BinMessage msgReceived = manager.sendMessageWithResponse(msg.getBinMessage());

            manager.shutDownConnection();

            // Any reply other than an AuthPacket raises ClassCastException here, and that
            // exception is not caught.
            AuthPacket packet = (AuthPacket) BinMessageParser.parse(msgReceived);
            LogUtil.debug("recv: " + packet);

            return mSocketPushTask.dealAuthResult(packet);

        } catch (PushParseException msgPE) {
            LogUtil.error("AuthState: msg purse Error");
            mSocketPushTask.getLogMgr().writeLog(String.valueOf(14), AuthState.class.getName(), "request", msgPE.getMessage());
            mSocketPushTask.setState(mSocketPushTask.getConnectionState());
            return 48;
        } catch (IOException ioe) {
            mSocketPushTask.getLogMgr().writeIOExLog(ioe, "AuthState");
            mSocketPushTask.setState(mSocketPushTask.getConnectionState());
            return 48;
        } finally {
            if (manager != null) {
                manager.shutDownConnection();
            }
        }
    }

}
