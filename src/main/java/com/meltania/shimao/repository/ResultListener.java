package com.meltania.shimao.repository;

/**
 * Receives a message id together with its text.
 */
public interface ResultListener {
    public void onResult(int messageId, String message);
}
