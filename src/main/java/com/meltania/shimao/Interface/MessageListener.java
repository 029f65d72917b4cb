package com.meltania.shimao.Interface;

/**
 * The user confirmed deleting a room (DeletePropertyDialog, HouseManageAdapter).
 */
public interface MessageListener {
    void onDeleteClick(String roomId);
}
