package com.meltania.shimao.fragment;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * Contract that lets the host treat every comment tab the same way: replace the list, append a
 * page, and stop the loading indicators.
 */
public abstract class CommentListBaseFragment extends Fragment {

    public abstract <T> void refreshData(ArrayList<T> list);

    public abstract <T> void appendData(ArrayList<T> list);

    public abstract void stopLoading();
}
