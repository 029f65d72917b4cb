package com.meltania.shimao.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Caches a house row's text views and buttons so recycled rows skip the lookups.
 */
class HouseViewHolder2
{
    public TextView regionNameView;
    public TextView houseNumberView;
    public View deleteButton;
    public View addButton;
    final HouseAdapter2 owner;
	HouseViewHolder2(HouseAdapter2 ad){
    	this.owner=ad;
    }
}
