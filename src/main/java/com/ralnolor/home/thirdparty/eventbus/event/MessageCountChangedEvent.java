package com.ralnolor.home.thirdparty.eventbus.event;

/**
 * The unread message counts changed.
 */
public class MessageCountChangedEvent {
}
