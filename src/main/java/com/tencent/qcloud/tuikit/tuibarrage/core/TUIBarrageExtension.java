package com.tencent.qcloud.tuikit.tuibarrage.core;

import com.tencent.qcloud.tuicore.interfaces.ITUIExtension;

import java.util.HashMap;
import java.util.Map;

/**
 * 弹幕扩展：ContainerView 按类名查询 "TUIBarrageButton" 和 "TUIBarrageDisplayView"。本应用不带弹幕组件，
 * 所以查询结果为空，ContainerView 只记录日志。
 */
public class TUIBarrageExtension implements ITUIExtension {
    public static final String OBJECT_TUI_BARRAGE = TUIBarrageExtension.class.getName();

    @Override
    public Map<String, Object> onGetExtensionInfo(String key, Map<String, Object> param) {
        return new HashMap<>();
    }
}
