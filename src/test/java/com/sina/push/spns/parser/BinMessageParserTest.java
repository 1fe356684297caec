package com.sina.push.spns.parser;

import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.response.PushMsgPacket;
import com.sina.push.spns.socket.BinMessage;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BinMessageParserTest {

    @Test
    public void pushFrameLongerThanTwoLengthBytesRoundTrips() throws Exception {
        StringBuilder json = new StringBuilder("{\"text\":\"");
        for (int i = 0; i < 7000; i++) {
            json.append('问');
        }
        json.append("\"}");
        BinMessage frame = new BinMessage.Builder((byte) 1, (byte) BinMessageParser.TYPE_PUSH_MSG, (byte) 7)
                .addData("m-1").addData(1, 1).addData(json.toString()).create();

        PushMsgPacket packet = (PushMsgPacket) BinMessageParser.parse(frame);

        assertEquals(3, frame.getSizeLength());
        assertEquals("m-1", packet.getMsgID());
        assertEquals(1, packet.getFeedBack());
        assertEquals(json.toString(), packet.getMsgData());
    }

    @Test(expected = PushParseException.class)
    public void connectFrameCutShortIsAParseError() throws Exception {
        BinMessage frame = new BinMessage.Builder((byte) 1, (byte) BinMessageParser.TYPE_CONNECT, (byte) 0)
                .addData(0, 1).create();
        BinMessageParser.parse(frame);
    }
}
