/*
 * Bundles the adapter, refresh listener, pull mode and no-more-data footer settings for
 * SimpleRecyclerView. Builder collects them through chained calls, and build copies them into a
 * new config.
 */
package com.ixvatro.commonview.widget.recycler;

import android.view.View;

import com.ixvatro.commonview.widget.recycler.basequick.BaseQuickAdapter;

/**
 * SimpleRecyclerView 的配置，通过 Builder 创建
 */
public class SimpleRecyclerConfig {

    /**
     * Package-private, so code in this package reads these fields directly; any value not set on
     * the Builder stays null.
     */
    BaseQuickAdapter adapter;
    SimpleRecyclerListener listener;
    SimpleRecyclerMode mode;
    /**
     * Footer shown when there is no more data; null means the default no_more_data_view.
     */
    View noMoreDataFooterView;
    /**
     * Text for the footer's footer_layout_text; empty keeps the layout's text.
     */
    String noModeDataText;

    /**
     * Reachable only through Builder.build; each build call makes a new config from the builder's
     * current values.
     */
    private SimpleRecyclerConfig(Builder builder) {
        this.adapter = builder.adapter;
        this.listener = builder.listener;
        this.mode = builder.mode;
        this.noMoreDataFooterView = builder.noMoreDataFooterView;
        this.noModeDataText = builder.noModeDataText;
    }

    public static class Builder {
        private BaseQuickAdapter adapter;
        private SimpleRecyclerListener listener;
        private SimpleRecyclerMode mode;
        private View noMoreDataFooterView;
        private String noModeDataText;

        public Builder adapter(BaseQuickAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder listener(SimpleRecyclerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder mode(SimpleRecyclerMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder noMoreDataFooterView(View noMoreDataFooterView) {
            this.noMoreDataFooterView = noMoreDataFooterView;
            return this;
        }

        /**
         * The value is stored in the field noModeDataText.
         */
        public Builder noMoreDataText(String noMoreDataText) {
            this.noModeDataText = noMoreDataText;
            return this;
        }

        /**
         * No value is checked; a missing adapter or mode stays null.
         */
        public SimpleRecyclerConfig build() {
            return new SimpleRecyclerConfig(this);
        }
    }
}
