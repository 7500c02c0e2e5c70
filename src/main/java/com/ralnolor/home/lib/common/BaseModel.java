/*
 * Empty class with no fields or methods of its own.
 */
package com.ralnolor.home.lib.common;

public class BaseModel {
}
