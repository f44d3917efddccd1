/*
 * Callbacks a page uses to drive the host's edit text and delete bar.
 */
package com.ixvatro.commonview.widget.editable;

public interface IEditableOuter {

    void resetEditView();

    void selectChild(int size);

    void switchMode(boolean isEditMode);

    void enableView(boolean enable);

    void visibleView(boolean enable, int index);
}
