/*
 * Runs the first step of the push connection: it asks the connect server where to go next and
 * records that address on the task. Each attempt opens its own socket, sends one ConnectMessage,
 * closes the socket and parses the reply. A successful ConnectPacket moves the task to its auth
 * state or its login state with the returned server. An AuthPacket reply goes straight to the
 * task's dealAuthResult. Other outcomes keep the task in this state and return a nonzero code.
 */
package com.sina.push.spns.connection.state;

import com.sina.push.spns.connection.SocketPushTask;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.message.ConnectMessage;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.BinMessageParser;
import com.sina.push.spns.response.AuthPacket;
import com.sina.push.spns.response.ConnectPacket;
import com.sina.push.spns.response.Packet;
import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;
import com.sina.push.spns.utils.LogUtil;

import java.io.IOException;

/**
 * 初始化连接服务器状态， 从指定的连接服务器中获得鉴权或者网关信息
 */
public class ConnectionState implements IPushState {
    private SocketPushTask mSocketPushTask;

    /**
     * This is the upper bound on connect attempts. With the value 1 the loop runs once, so a
     * failed connect returns 48 at once and the continue branch is never taken.
     */
    private int mRetryNum = 1;

    public ConnectionState(SocketPushTask task) {
        this.mSocketPushTask = task;
    }

    /**
     * 发送消息, 获得鉴权和网关信息
     */
    @Override
    public int request() {

        LogUtil.debug("PushTask.ConnectionState");

        mSocketPushTask.getLogMgr().writeLog(
                String.valueOf(3),
                mSocketPushTask.getPrefUtil().getGdid(), mSocketPushTask
                        .getPrefUtil().getAid(), mSocketPushTask.getPrefUtil()
                        .getGsid(), String.valueOf(mSocketPushTask
                        .getPrefUtil().getUid()),
                NetworkState.netStatus.toString());

        for (int i = 0; i < mRetryNum; i++) {
            SocketManager manager = null;
            try {
                // The system properties sinapush.connect.host and sinapush.connect.port point the
                // client at another connect server.
                manager = new SocketManager(System.getProperty("sinapush.connect.host", "push-connect.example"),
                        Integer.getInteger("sinapush.connect.port", 16000), mSocketPushTask.getSinaPushService());
            } catch (IOException e) {
                LogUtil.error("Conn IOException:" + e.getMessage());
                mSocketPushTask.getLogMgr().writeIOExLog(e, "ConnectionState");
                // Only the last attempt gives up; earlier attempts skip to the next iteration with
                // a fresh SocketManager.
                if (i >= mRetryNum - 1) {
                    return 48;
                } else {
                    continue;
                }
            }
            try {
                // 向服务器发送 connection 消息, 由服务器下发鉴权或网关的地址与端口
                ConnectMessage connMsg = new ConnectMessage(mSocketPushTask.getPrefUtil().getAid(),
                        mSocketPushTask.getPrefUtil().getGdid(), mSocketPushTask.getPrefUtil().getClient_ua(),
                        Integer.parseInt(mSocketPushTask.getPrefUtil().getAppId()), mSocketPushTask.getPrefUtil().getGsid(),
                        Long.parseLong("123456"),
                        "", 0
                );

                LogUtil.debug("Connection -> send: " + connMsg);

                BinMessage msgReceived = manager.sendMessageWithResponse(connMsg
                        .getBinMessage());

                manager.shutDownConnection();

                Packet packet = BinMessageParser.parse(msgReceived);
                LogUtil.debug("Connection -> recv: " + packet);

                if (packet instanceof ConnectPacket) {
                    ConnectPacket connPacket = (ConnectPacket) packet;
                    if (connPacket.getResult() == 0) {
                        // needAuth selects the next hop. A value of 1 stores the address as the
                        // auth server and moves to AuthState. A value of 0 stores it as the
                        // gateway and moves to LoginState. Any other value changes nothing on the
                        // task, yet 0 is still returned.
                        int authFlag = connPacket.getNeedAuth();
                        if (1 == authFlag) {
                            mSocketPushTask.setAuthServer(connPacket.getServerIp());
                            mSocketPushTask.setAuthPort(connPacket
                                    .getServerPort());
                            mSocketPushTask.setState(mSocketPushTask.getAuthState());
                        } else if (0 == authFlag) {
                            mSocketPushTask.setGateway(connPacket.getServerIp());
                            mSocketPushTask.setGatewayPort(connPacket
                                    .getServerPort());
                            mSocketPushTask.setState(mSocketPushTask.getLoginState());
                        }
                        return 0;
                    }
                    // A nonzero result in the ConnectPacket leaves the task in the connection
                    // state with result 33.
                    mSocketPushTask.setState(mSocketPushTask
                            .getConnectionState());
                    return 33;
                } else if (packet instanceof AuthPacket){
                    return mSocketPushTask.dealAuthResult((AuthPacket)packet);
                }
                else {
                    // Any other packet type yields 49.
                    mSocketPushTask.setState(mSocketPushTask
                            .getConnectionState());
                    return 49;
                }

            } catch (PushParseException msgPE) {
                LogUtil.error("CoonnetionState: msg purse Error");
                mSocketPushTask.getLogMgr().writeLog(String.valueOf(14), ConnectionState.class.getName(), "request", msgPE.getMessage());
                mSocketPushTask.setState(mSocketPushTask.getConnectionState());
                return 48;
            } catch (IOException ioe) {
                mSocketPushTask.getLogMgr().writeIOExLog(ioe, "ConnectionState");
                LogUtil.debug("Conn IOExcption : " + ioe.getMessage());
                return 48;
            } finally {
                if (manager != null) {
                    manager.shutDownConnection();
                }
            }
        }
        // This is reached only when mRetryNum is zero or less, since the last iteration always
        // returns or throws.
        return 48;
    }

}
