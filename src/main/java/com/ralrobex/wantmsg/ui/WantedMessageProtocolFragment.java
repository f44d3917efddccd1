/*
 * Shows the message-posting agreement. The view step finds the text view, and the data step reads
 * the bundled wanted_message_protocol.txt asset into it. initData writes to the view found in
 * initView, so it depends on initView having run first.
 */
package com.ralrobex.wantmsg.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.wantmsg.R;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonview.base.BaseToolBarFragment;
import com.ixvatro.commonview.base.ToolBarDelegate;

import java.io.IOException;
import java.io.InputStream;

public class WantedMessageProtocolFragment extends BaseToolBarFragment {
    private TextView protocolTextView;

    public WantedMessageProtocolFragment() {
    }

    public static WantedMessageProtocolFragment newInstance() {
        WantedMessageProtocolFragment fragment = new WantedMessageProtocolFragment();
        return fragment;
    }

    @Override
    public void initToolbar(@Nullable ToolBarDelegate toolBarDelegate) {
        toolBarDelegate.setTitleText(R.string.wanted_message_protocol);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wante_fragment_protocol;
    }

    @Override
    public void initView(View view) {
        protocolTextView = view.findViewById(R.id.agreement_txt);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        InputStream inputStream = null;
        String protocolText = "";
        try {
            inputStream = getResources().getAssets().open("wanted_message_protocol.txt");
            // Sizes a buffer from the stream's available count and fills it with one read, then
            // decodes the bytes as UTF-8.
            int lenght = inputStream.available();
            byte[] buffer = new byte[lenght];
            inputStream.read(buffer);
            protocolText = new String(buffer, "UTF-8");
        } catch (Exception e) {
            // Any failure while opening or reading leaves the text empty instead of crashing, and
            // the stream is closed in finally either way.
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // If reading failed, an empty string is set, so the agreement area appears blank.
        protocolTextView.setText(protocolText);
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }
}
