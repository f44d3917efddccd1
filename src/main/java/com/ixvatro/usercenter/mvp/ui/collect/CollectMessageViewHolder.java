/*
 * Wraps a message item view supplied through the router in a selectable shell row for the editable
 * collection list. The constructor asks RouterDataManager for a holder under "getMessageItem" and,
 * when a BaseViewHolder comes back, adds its view into the shell container. setView then renders
 * message JSON text through that inner holder and sets the shell's touch interception, while
 * getCheckBox exposes the shell's checkbox for edit mode.
 */
package com.ixvatro.usercenter.mvp.ui.collect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixvatro.commonview.widget.InterceptRelativeLayout;
import com.ixvatro.commonview.widget.editable.IEditableItemViewHolder;
import com.ixvatro.commonview.widget.recycler.basequick.BaseViewHolder;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.usercenter.R;

public class CollectMessageViewHolder extends BaseViewHolder implements IEditableItemViewHolder {

    private BaseViewHolder messageViewHolder;
    private InterceptRelativeLayout shellContainer;
    private CheckBox checkBox;


    public static CollectMessageViewHolder newsViewHolder(Context context, ViewGroup parent) {
        return new CollectMessageViewHolder(LayoutInflater.from(context).inflate(R.layout.collection_item_shell, parent, false));
    }

    public CollectMessageViewHolder(View itemView) {
        super(itemView);
        Context context  = itemView.getContext();
        shellContainer = (InterceptRelativeLayout) itemView.findViewById(R.id.shell_container);
        checkBox = (CheckBox) itemView.findViewById(R.id.check);
        Object obj = RouterDataManager.doMsgMethod(context, "getMessageItem", null);
        // If the router returns nothing usable, the shell stays empty and setView only updates
        // interception.
        if(obj != null && obj instanceof BaseViewHolder){
            messageViewHolder = (BaseViewHolder) obj;
            shellContainer.addView(messageViewHolder.getItemView());
        }
    }

    public void setView(Context mContext, String messageData, int position, boolean allowEdit){
        if(messageViewHolder != null){
            // The inner holder receives this shell's adapter, so it renders inside the same list.
            messageViewHolder.renderView(mContext, getAdapter(), messageData, position );
        }
        // Set on every bind, so a recycled row never keeps the previous row's interception
        // setting.
        shellContainer.setIntercept(allowEdit);
    }

    @Override
    public CheckBox getCheckBox() {
        return checkBox;
    }
}
