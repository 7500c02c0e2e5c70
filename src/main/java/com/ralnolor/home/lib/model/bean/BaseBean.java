/*
 * Abstract base for beans that convert themselves into an entity of type Entity.
 */
package com.ralnolor.home.lib.model.bean;

public abstract class BaseBean<Entity> {

    public abstract Entity toEntity();

}
