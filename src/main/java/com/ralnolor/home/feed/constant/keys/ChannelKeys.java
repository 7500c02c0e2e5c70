/*
 * Holds one shared string constant that is used as a lookup key.
 */
package com.ralnolor.home.feed.constant.keys;

public class ChannelKeys {
    public static final String MY_CHANNELS_KEY = "key_mychannels";
}
