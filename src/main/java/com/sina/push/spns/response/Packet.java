package com.sina.push.spns.response;

/**
 * A message from the push server, read from one frame by BinMessageParser.
 */
public abstract class Packet {
}
