/*
 * Caches one house row's two text views and two buttons, plus the adapter that created the holder.
 */
package com.meltania.shimao.adapter;

import android.view.View;
import android.widget.TextView;

class HouseManageViewHolder
{
    public TextView regionNameView;
    public TextView houseNumberView;
    public View deleteButton;
    public View addButton;
    final HouseManageAdapter owner;
	HouseManageViewHolder(HouseManageAdapter adapter){
    	this.owner=adapter;
    }
}
