package com.evlerio.core.app;

/**
 * Holds the one instance of an app-wide component once it is set.
 */
public class SingletonHolder<T> {
    private volatile T instance;

    public void set(T instance) {
        this.instance = instance;
    }

    public T get() {
        return instance;
    }
}
