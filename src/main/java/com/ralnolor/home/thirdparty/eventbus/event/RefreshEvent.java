package com.ralnolor.home.thirdparty.eventbus.event;

/**
 * Asks the shown home channel to refresh (the home tab was tapped again).
 */
public class RefreshEvent {
}
