package com.weigan.loopview;

/**
 * Stand-in (see LoopView): told the index a user's scroll settled on.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
