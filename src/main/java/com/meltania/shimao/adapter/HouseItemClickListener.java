/*
 * Handles clicks on the delete and add buttons of one house row. It first records the row in the
 * adapter's selectedPosition, then branches on the clicked view's id. Delete opens a
 * DeletePropertyDialog that carries the adapter's delete listener and the room id. Add opens
 * AddInfoActivity with the HouseInfo under "info". Clicks from any other view do nothing beyond
 * updating the selected position.
 */
package com.meltania.shimao.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meltania.shimao.R;
import com.meltania.shimao.activity.AddInfoActivity;
import com.meltania.shimao.custom.DeletePropertyDialog;
import com.meltania.shimao.model.HouseInfo;

class HouseItemClickListener implements View.OnClickListener
{
	final HouseManageAdapter adapter;
	private int position;  
  
    public HouseItemClickListener(HouseManageAdapter housesAdapter, int position)   
    {  
    	adapter=housesAdapter;
        this.position = position;  
    }  
    @Override
    public void onClick(View v)
	{
    	this.adapter.selectedPosition=position;
    	HouseInfo houseInfo = this.adapter.houses.get(position);
		switch(v.getId())
		{
		case R.id.ll_item_property_delete:
			DeletePropertyDialog prodialog = new DeletePropertyDialog(this.adapter.context,
					R.style.ShopCartDialog, this.adapter.deleteListener, houseInfo.getRoomId());
			prodialog.show();
			break;
		case R.id.ll_item_property_add:
			Bundle bundle = new Bundle();
			bundle.putSerializable("info", houseInfo);
			Intent intent = new Intent(this.adapter.context, AddInfoActivity.class);
			intent.putExtras(bundle);
			this.adapter.context.startActivity(intent);
			break;
		default:
			break;
			
		}
		
	}
}
