/*
 * Empty BaseCacheModel subclass that SearchNHListTask creates as its cache manager.
 */
package com.ralnolor.home.nursinghome.model.cache;

import com.ralnolor.home.model.cache.BaseCacheModel;

public class SearchNHListModel extends BaseCacheModel{
}
