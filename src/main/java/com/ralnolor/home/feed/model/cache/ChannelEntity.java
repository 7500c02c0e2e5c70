/*
 * Declares a cache model type that adds nothing to BaseCacheModel.
 */
package com.ralnolor.home.feed.model.cache;

import com.ralnolor.home.model.cache.BaseCacheModel;

public class ChannelEntity extends BaseCacheModel {
}
