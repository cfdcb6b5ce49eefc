/*
 * A template for menu screens whose onCreate drives the subclass hooks in a fixed sequence.
 */
package com.quarilia.mit_atrade;

import android.os.Bundle;

import com.quarilia.mit_atrade.commons.base.activity.AtyBase;

/**
 * A screen of the menu: the content view comes from getLayoutId(), then initData, initView and
 * loadData run in that order.
 */
public abstract class AtyBaseMenu extends AtyBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the three hooks so that initView and loadData can look up views
        // from it.
        setContentView(getLayoutId());
        initData();
        initView();
        loadData();
    }

    public abstract int getLayoutId();

    public abstract int getMenuId();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void loadData();
}
