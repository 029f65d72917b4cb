package com.meltania.shimao.Interface;

/**
 * The logout dialog's confirm callback (CenterActivity).
 */
public interface LogoutCallback extends ActionListener {
}
