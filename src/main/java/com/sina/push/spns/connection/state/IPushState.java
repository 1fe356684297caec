package com.sina.push.spns.connection.state;

/**
 * One step of the socket push session.
 */
public interface IPushState {

    /**
     * Runs this step on the socket.
     *
     * @return a SocketPushTask.SWITCH_* code or SocketPushTask.GDID_INVALIDATE
     */
    int request();
}
