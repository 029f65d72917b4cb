package com.meltania.shimao.Interface;

/**
 * Confirm button of a dialog (LogoutDialog).
 */
public interface ActionListener {
    void onConfirm();
}
