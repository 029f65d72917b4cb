package com.meltania.shimao.Interface;

/**
 * The user confirmed deleting a room (DeletePropertyDialog, HouseAdapter2).
 */
public interface MessageListener {
    void onDeleteClick(String roomId);
}
