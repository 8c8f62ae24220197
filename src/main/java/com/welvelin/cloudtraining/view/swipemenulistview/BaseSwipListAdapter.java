/*
 * BaseAdapter in which every row can be swiped unless a subclass overrides
 * getSwipEnableByPosition.
 */
package com.welvelin.cloudtraining.view.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {
    public boolean getSwipEnableByPosition(int position){

        return true;
    }
}
