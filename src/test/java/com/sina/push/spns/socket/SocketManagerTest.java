package com.sina.push.spns.socket;

import com.sina.push.spns.message.AuthMessage;
import com.sina.push.spns.message.ConnectMessage;
import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.parser.BinMessageParser;
import com.sina.push.spns.response.AuthPacket;
import com.sina.push.spns.response.ConnectPacket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.push.PushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Frames through the client's socket layer and the push stand-in, with the RC4 key sent in
 * plain (the running app's tests use the RSA key exchange).
 */
@RunWith(RobolectricTestRunner.class)
public class SocketManagerTest {

    private PushServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rc4SessionCarriesFramesBothWays() throws Exception {
        server = new PushServer(0, PushServer.MODE_RC4, 300);
        server.start();
        NetworkState.netStatus = NetworkState.NetStatus.WIFI;

        SocketManager manager = new SocketManager("127.0.0.1", server.getPort(), null);
        ConnectPacket connect = (ConnectPacket) BinMessageParser.parse(manager.sendMessageWithResponse(
                new ConnectMessage("", "gdid-1", "ua", 6001, "", 0, "", 0).getBinMessage()));
        AuthPacket auth = (AuthPacket) BinMessageParser.parse(manager.sendMessageWithResponse(
                new AuthMessage("", "gdid-1", "ua", "", 6001, "", 1, 0).getBinMessage()));
        manager.shutDownConnection();

        assertEquals(1, connect.getNeedAuth());
        assertEquals(server.getPort(), connect.getServerPort());
        assertEquals(0, auth.getResult());
        assertTrue(auth.getAid().startsWith("SPNS"));
        assertEquals("127.0.0.1", auth.getGatewayIp());
    }
}
