/*
 * Lets a row holder expose the checkbox the adapter drives in edit mode.
 */
package com.ixvatro.commonview.widget.editable;

import android.widget.CheckBox;

public interface IEditableItemViewHolder {

    CheckBox getCheckBox();
}
