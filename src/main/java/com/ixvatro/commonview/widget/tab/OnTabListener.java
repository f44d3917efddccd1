/*
 * Callback that receives the index of a tab when it becomes selected.
 */
package com.ixvatro.commonview.widget.tab;

public interface OnTabListener {

    void selected(int position);

}
