package com.meltania.shimao.Interface;

/**
 * Marker shared by the screens, MainService and ApiClient; the task ids are in model.Task.
 */
public interface Constant {
}
