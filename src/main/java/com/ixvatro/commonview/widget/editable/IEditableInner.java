/*
 * Actions a host calls on its current page: edit checks, mode switch and deletes.
 */
package com.ixvatro.commonview.widget.editable;

public interface IEditableInner {

    boolean allowEdit();

    boolean dataNull();

    void switchMode(boolean isEditMode);

    void executeDelete(boolean isGreyMode);

    void executeDeleteAll(boolean isGreyMode);
}
