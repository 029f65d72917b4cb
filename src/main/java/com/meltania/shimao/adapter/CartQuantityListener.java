package com.meltania.shimao.adapter;

/**
 * Forwards the count chosen in the dialog, with its row position, to updateCount.
 */
class CartQuantityListener implements com.meltania.shimao.repository.ResultListener {
    final ShopCartAdapter adapter;

    CartQuantityListener(final ShopCartAdapter shopcartadapter)
    {
        super();
        adapter = shopcartadapter;
    }

    @Override
    public void onResult(int i, String s)
    {
        adapter.updateCount(i, s);
    }
}
