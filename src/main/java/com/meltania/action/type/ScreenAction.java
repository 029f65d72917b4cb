package com.meltania.action.type;

/**
 * An action done on a screen of its own (ActionScreenActivity).
 */
public interface ScreenAction {
}
