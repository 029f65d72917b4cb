package com.meltania.shimao.Interface;

/**
 * The same delete callback as MessageListener.
 */
public interface OnDeleteClickListener extends MessageListener {
}
