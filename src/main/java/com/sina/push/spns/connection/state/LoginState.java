/*
 * Logs in to the gateway whose address ConnectionState stored on the task. It creates a
 * SocketManager for that gateway and stores it on the task before sending a LoginMessage, so that
 * on success DataState keeps reading from this same connection; the socket is therefore not closed
 * here. A login result of 0 moves the task to its data state and returns 0. Any other result, or a
 * failure, sends the task back to its connection state.
 */
package com.sina.push.spns.connection.state;

import com.sina.push.spns.connection.SocketPushTask;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.message.LoginMessage;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.BinMessageParser;
import com.sina.push.spns.response.LoginPacket;
import com.sina.push.spns.response.Packet;
import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;
import com.sina.push.spns.utils.LogUtil;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * 登录网关服务器
 */
public class LoginState implements IPushState {

    private SocketPushTask mSocketPushTask;

    public LoginState(SocketPushTask task) {
        this.mSocketPushTask = task;
    }

    @Override
    public int request() {
        LogUtil.debug("PushTask.LoginState");
        mSocketPushTask.getLogMgr().writeLog(String.valueOf(5),
                mSocketPushTask.getPrefUtil().getGdid(), mSocketPushTask.getPrefUtil().getAid(), NetworkState.netStatus.toString());
        // 尝试登录网关服务器
        try {
            mSocketPushTask.setSocketMgr(new SocketManager(mSocketPushTask.getGateway(), mSocketPushTask.getGatewayPort(),
                    mSocketPushTask.getSinaPushService()));

            LoginMessage loginMsg = new LoginMessage(mSocketPushTask.getPrefUtil().getGdid(),
                    Integer.parseInt(mSocketPushTask.getPrefUtil().getAppId()), mSocketPushTask.getPrefUtil().getAid(), 0);

            LogUtil.debug("send: " + loginMsg);
            BinMessage msgRecvd = mSocketPushTask.getSocketMgr().sendMessageWithResponse(
                    loginMsg.getBinMessage());
            Packet packet = BinMessageParser.parse(msgRecvd);
            LogUtil.debug("recv: " + packet);
            // Any reply other than a LoginPacket raises ClassCastException here, and that
            // exception is not caught.
            LoginPacket loginPacket = (LoginPacket) packet;

            if (loginPacket.getResult() == 0) {
                mSocketPushTask.setState(mSocketPushTask.getDataState());
                return 0;
            } else {
                mSocketPushTask.setState(mSocketPushTask.getConnectionState());
                return 33;
            }

        } catch(UnknownHostException e) {
            mSocketPushTask.getLogMgr().writeIOExLog(e, "LoginState");
            mSocketPushTask.setState(mSocketPushTask.getConnectionState());
            return 49;
        } catch (PushParseException msgPE) {
            LogUtil.error("LoginState: msg purse Error");
            mSocketPushTask.getLogMgr().writeLog(String.valueOf(14),
                    LoginState.class.getName(), "request", msgPE.getMessage());

            mSocketPushTask.setState(mSocketPushTask.getConnectionState());
            return 48;
        } catch (IOException ioe) {
            mSocketPushTask.getLogMgr().writeIOExLog(ioe, "LoginState");
            mSocketPushTask.setState(mSocketPushTask.getConnectionState());
            return 48;
        }
    }
}
