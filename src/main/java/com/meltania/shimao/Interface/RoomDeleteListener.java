package com.meltania.shimao.Interface;

/**
 * The user confirmed deleting a room (DeletePropertyDialog, HouseManageAdapter).
 */
public interface RoomDeleteListener {
    void onDeleteClick(String roomId);
}
