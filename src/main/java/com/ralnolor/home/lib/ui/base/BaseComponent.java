/*
 * Abstract class with no members; subclasses inherit nothing from it.
 */
package com.ralnolor.home.lib.ui.base;

public abstract class BaseComponent {

}
