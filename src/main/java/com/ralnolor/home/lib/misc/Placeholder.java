/*
 * An empty class with no members and no behavior at all.
 */
package com.ralnolor.home.lib.misc;

public class Placeholder {
}
