/*
 * Asks the user to confirm deleting a property: the yes view reports the stored room id to the
 * RoomDeleteListener and closes the dialog, while the no view only closes it. Click listeners are
 * attached in onCreate, after the layout is set.
 */
package com.meltania.shimao.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltania.shimao.Interface.RoomDeleteListener;
import com.meltania.shimao.R;

/**
 * 类说明：删除物业确认dialog
 */
public class DeletePropertyDialog extends Dialog implements View.OnClickListener{

    private TextView yesView;

    private TextView noView;

    private RoomDeleteListener callback;

    private String roomId;

    public DeletePropertyDialog(Context context, int theme, 
                                RoomDeleteListener listener, String roomId) {
        super(context, theme);
        this.callback = listener;
        this.roomId = roomId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txtv_yes:
                // The listener is called before cancel, with the room id given to the constructor.
                callback.onDeleteClick(roomId);
                cancel();
                break;

            case R.id.txtv_no:
                cancel();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_property);
        yesView = (TextView) findViewById(R.id.txtv_yes);
        noView = (TextView) findViewById(R.id.txtv_no);
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }
}
