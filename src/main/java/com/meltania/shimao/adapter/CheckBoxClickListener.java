package com.meltania.shimao.adapter;

import android.view.View;
import android.widget.CheckBox;

/**
 * Passes the click to ConsigneeAdapter.setChecked along with the row position and the checkbox.
 */
class CheckBoxClickListener implements android.view.View.OnClickListener {
    final ConsigneeAdapter adapter;
    private CheckBox checkBox;
    private int position;

    public CheckBoxClickListener(ConsigneeAdapter adapter, int position, CheckBox checkBox)
    {
        super();
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view)
    {
        adapter.setChecked(position, checkBox);
    }
}
