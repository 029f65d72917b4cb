package com.meltania.shimao.Interface;

/**
 * The same delete callback as RoomDeleteListener.
 */
public interface OnDeleteClickListener extends RoomDeleteListener {
}
