package com.meltania.action.type;

/**
 * An action handed to another app, which answers through the app's wxapi entry (WeChat Pay).
 */
public interface ExternalAction {
}
