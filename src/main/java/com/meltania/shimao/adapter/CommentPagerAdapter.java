/*
 * Supplies a list of fragments as the pages of a view pager, page N being the fragment at index N.
 * The list is kept by reference, so changes to it show up after the pager is told its data
 * changed.
 */
package com.meltania.shimao.adapter;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.util.ArrayList;

public class CommentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
	private ArrayList<Fragment> fragments;

	public CommentPagerAdapter(android.support.v4.app.FragmentManager fm, ArrayList<Fragment> fragments)
	{
		super(fm);
		this.fragments = fragments;
	}

	// POSITION_NONE: no page keeps its position, so all pages are rebuilt on change
	@Override
	public int getItemPosition(Object object)
	{
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position)
	{
		return this.fragments.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount()
	{
		return this.fragments.size();
	}
}
