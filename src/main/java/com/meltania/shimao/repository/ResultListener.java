package com.meltania.shimao.repository;

/**
 * Receives a row position together with the count chosen for it.
 */
public interface ResultListener {
    public void onResult(int position, String count);
}
