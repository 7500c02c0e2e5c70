/*
 * Concrete BaseCacheModel with nothing added, usable as a plain instance.
 */
package com.ralnolor.home.model.cache;

public class DefaultCacheModel extends BaseCacheModel{
}
