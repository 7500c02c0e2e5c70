/*
 * An empty abstract class with no members, for other types to extend.
 */
package com.ralnolor.home.lib.base;

public abstract class AbstractBase {
}
