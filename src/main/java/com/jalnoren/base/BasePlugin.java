package com.jalnoren.base;

/**
 * Des: 插件基类
 */
public abstract class BasePlugin {
}
