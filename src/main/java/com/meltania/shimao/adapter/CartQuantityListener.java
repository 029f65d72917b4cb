/*
 * Receives the position and count chosen in a cart count dialog and passes them to
 * ShopCartAdapter.updateCount, which saves and shows them.
 */
package com.meltania.shimao.adapter;

class CartQuantityListener implements com.meltania.shimao.repository.ResultListener {
    final ShopCartAdapter adapter;

    CartQuantityListener(final ShopCartAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onResult(int position, String count)
    {
        adapter.updateCount(position, count);
    }
}
