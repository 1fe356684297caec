/*
 * Runs the receiving phase on the gateway socket that LoginState stored on the task. It stops HTTP
 * push, schedules alarm 2 at the current heartbeat interval, then reads and dispatches packets in
 * an endless loop. Heartbeats may reschedule the alarm, push messages are delivered and optionally
 * acknowledged, disconnect requests are waited out, and click-feedback results settle the task's
 * pending map. The loop ends only by exception, and each such exit moves the task back to its
 * connection state. The finally block cancels the alarm and the heartbeat timeout timer and shuts
 * the socket down.
 */
package com.sina.push.spns.connection.state;

import android.os.SystemClock;

import com.sina.push.spns.connection.SocketPushTask;
import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.message.ClickFeedBackMessage;
import com.sina.push.spns.message.PushFeedBackMessage;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.BinMessageParser;
import com.sina.push.spns.response.ClickMsgPacket;
import com.sina.push.spns.response.DisconnectPacket;
import com.sina.push.spns.response.HeartBeatPacket;
import com.sina.push.spns.response.Packet;
import com.sina.push.spns.response.PushMsgPacket;
import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.utils.LogUtil;

import java.io.IOException;

/**
 * 数据接受状态
 */
public class DataState implements IPushState {
    private SocketPushTask mSocketPushTask;

    public DataState(SocketPushTask task) {
        this.mSocketPushTask = task;
    }

    /**
     * 接收服务器的Push信息,进行相应的反馈或者转发操作
     */
    @Override
    public int request() {
        LogUtil.debug("PushTask.DataState");
        mSocketPushTask.getLogMgr().writeLog(String.valueOf(6),
                NetworkState.netStatus.toString());
        // HTTP push is stopped once the socket connection reaches this phase.
        mSocketPushTask.getSinaPushService().getPushTaskManager()
                .stopHttpPush();

        try {

            // data 状态下,开始心跳
            long timeToHeartBeat = SystemClock.elapsedRealtime()
                    + mSocketPushTask.getHeartBeatActiveInteval();
            mSocketPushTask
                    .getSinaPushService()
                    .getPushAlarmManager()
                    .registerAlarm(2,
                            mSocketPushTask.getHeartBeatActiveInteval(),
                            timeToHeartBeat);
            // Nothing in the loop returns; a handler exception or a read or parse failure is the
            // only way out.
            while (true) {
                BinMessage msg = mSocketPushTask.getSocketMgr()
                        .readBinMessage();
                Packet packet = BinMessageParser.parse(msg);
                LogUtil.debug("recv: " + packet);
                if (packet instanceof HeartBeatPacket) {
                    dealHeartBeatPacket(packet);
                } else if (packet instanceof PushMsgPacket) {
                    dealPushMsgPacket(packet);
                    // Only push packets refresh the last-active time; heartbeats, disconnects and
                    // click results do not.
                    mSocketPushTask
                            .setLastSocketActiveTime(SystemClock.elapsedRealtime()); // 更新最后一次消息到达时间
                } else if (packet instanceof DisconnectPacket) {// 服务器发送的关闭连接的协议
                    dealDisconnectPacket(packet);
                } else if (packet instanceof ClickMsgPacket) {
                    dealClickMsgPacket(packet);
                }
            }
        } catch (InterruptedException ei) {
            mSocketPushTask.getLogMgr().writeLog(String.valueOf(14),
                    DataState.class.getName(), "request", ei.getMessage());
            mSocketPushTask.setState(mSocketPushTask.getConnectionState());
            return 1;
        } catch (PushParseException msgPE) {
            LogUtil.error("DataState: msg purse Error");
            mSocketPushTask.getLogMgr().writeLog(String.valueOf(14),
                    DataState.class.getName(), "request", msgPE.getMessage());

            mSocketPushTask.setState(mSocketPushTask.getConnectionState());
            return 48;

        } catch (IOException ioe) {
            mSocketPushTask.getLogMgr().writeIOExLog(ioe, "DataState");
            LogUtil.error("DataState IOExcption : " + ioe.getMessage());
            mSocketPushTask.setState(mSocketPushTask.getConnectionState());
        } finally {
            // 停止发送心跳数据
            mSocketPushTask
                    .getSinaPushService()
                    .getPushAlarmManager()
                    .cancleAlarm(2);
            mSocketPushTask.cancleHBTimeOutTimer();
            // The shutdown is skipped when the task holds no socket manager.
            if (mSocketPushTask.getSocketMgr() != null) {
                mSocketPushTask.getSocketMgr().shutDownConnection();
            }

        }
        return 48;
    }

    // 重置心跳检测区间
    public void updateHeartBeatInterval(long secs) {
        mSocketPushTask.setHeartBeatActiveInteval(secs);
    }

    /**
     * 处理心跳包
     *
     * @param packet
     */
    private void dealHeartBeatPacket(Packet packet) {
        // A heartbeat packet arrived, so the pending heartbeat timeout is cancelled before
        // anything else.
        mSocketPushTask.cancleHBTimeOutTimer();
        // 如果已经改变，重新设置心跳的间隔
        HeartBeatPacket hbPacket = (HeartBeatPacket) packet;
        // The server sends seconds; for example, 300 becomes 300000, the millisecond unit the
        // stored interval uses.
        long serHbTime = hbPacket.getHeartBeatTime() * 1000;
        // 如果间隔没有发生改变，不需要做任何处理
        if (mSocketPushTask.getHeartBeatActiveInteval() == serHbTime) {
            return;
        } else {// 如果发生改变，需要进行设置
            LogUtil.debug("previous="
                    + mSocketPushTask.getHeartBeatActiveInteval()
                    + ",server set HB inteval= " + serHbTime);
            mSocketPushTask.setHeartBeatActiveInteval(serHbTime);
            // The alarm is cancelled and registered again so the new period counts from now rather
            // than from the old schedule.
            mSocketPushTask
                    .getSinaPushService()
                    .getPushAlarmManager()
                    .cancleAlarm(2);
            long initTime = SystemClock.elapsedRealtime()
                    + mSocketPushTask.getHeartBeatActiveInteval();
            mSocketPushTask
                    .getSinaPushService()
                    .getPushAlarmManager()
                    .registerAlarm(2,
                            mSocketPushTask.getHeartBeatActiveInteval(),
                            initTime);
        }
    }

    /**
     * 处理Push包
     *
     * @param packet
     * @throws IOException
     */
    private void dealPushMsgPacket(Packet packet) throws IOException {
        PushMsgPacket pmpacket = (PushMsgPacket) packet;
        // The packet reaches the service before logging and before any acknowledgement, so a
        // feedback send failure happens after delivery.
        mSocketPushTask.getSinaPushService().onPush(pmpacket);

        if(pmpacket != null){
            mSocketPushTask.getLogMgr().writeLog(String.valueOf(7), pmpacket.getMsgID());
        }

        // 如果是需要反馈的消息就反馈给服务器
        if (1 == pmpacket.getFeedBack()) {
            PushFeedBackMessage msg = new PushFeedBackMessage(
                    String.valueOf(pmpacket.getMsgID()), mSocketPushTask
                    .getPrefUtil().getAid());
            LogUtil.debug("send: " + msg);
            try {
                mSocketPushTask.getSocketMgr().sendMessageOnly(
                        msg.getBinMessage());
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * 处理下线
     *
     * @param packet
     * @throws InterruptedException
     */
    private int dealDisconnectPacket(Packet packet)
            throws InterruptedException {
        // Waits closeWait seconds, closes the socket, cancels the heartbeat alarm and logs the
        // three values. A reconnectWait of -1 returns 64 at once. Otherwise the method sleeps that
        // many more seconds and returns 0; for example, closeWait 2 and reconnectWait 30 block the
        // reading thread for 32 seconds. Both paths set the connection state.
        try {
            DisconnectPacket disConnPacket = (DisconnectPacket) packet;
            // 断开连接等待的时间
            int closeWaitTime = disConnPacket.getCloseWait();
            // 重连服务器所需等待的时间
            int reConnectWaitTime = disConnPacket.getReconnectWait();
            Thread.sleep(1000 * closeWaitTime);
            // 收到disconnect消息后，主动断掉连接。
            mSocketPushTask.getSocketMgr().shutDownConnection();

            mSocketPushTask
                    .getSinaPushService()
                    .getPushAlarmManager()
                    .cancleAlarm(2);

            mSocketPushTask.getLogMgr().writeLog(
                    String.valueOf(18),
                    String.valueOf(disConnPacket.getReason()),
                    String.valueOf(disConnPacket.getCloseWait()),
                    String.valueOf(disConnPacket.getReconnectWait()));
            // -1按错误处理
            if (-1 == reConnectWaitTime) {
                mSocketPushTask.setState(mSocketPushTask.getConnectionState());
                return 64;
            } else {// 等待指定的时间后重连服务器
                Thread.sleep(1000 * reConnectWaitTime);
                mSocketPushTask.setState(mSocketPushTask.getConnectionState());
                return 0;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 处理统计包
     *
     * @param packet
     */
    private void dealClickMsgPacket(Packet packet) {

        // Click-feedback messages awaiting confirmation are keyed by message id in the task's map.
        // Result 0 removes the entry. Result 1 removes it and sends it again through the task. Any
        // other result, or an id not in the map, leaves the map unchanged.
        ClickMsgPacket clickMsgPacket = (ClickMsgPacket) packet;
        LogUtil.debug("ClickFeedBack received result : "
                + clickMsgPacket.getResult());
        if (clickMsgPacket.getResult() == 0) {// success
            if (mSocketPushTask.getClickFeedBackMessageHashMaps()
                    .containsKey(clickMsgPacket.getMsgID())) {
                mSocketPushTask.getClickFeedBackMessageHashMaps().remove(
                        clickMsgPacket.getMsgID());
                LogUtil.debug("ClickFeedBack received result = 0 and remove msgid from hashMap. ");
            }
        } else if (clickMsgPacket.getResult() == 1) {// 服务器错误
            if (mSocketPushTask.getClickFeedBackMessageHashMaps()
                    .containsKey(clickMsgPacket.getMsgID())) {
                ClickFeedBackMessage msg = mSocketPushTask
                        .getClickFeedBackMessageHashMaps().get(
                                clickMsgPacket.getMsgID());
                mSocketPushTask.getClickFeedBackMessageHashMaps().remove(
                        clickMsgPacket.getMsgID());
                mSocketPushTask.sendClickFeedBack(msg);
            }

        }

    }
}
