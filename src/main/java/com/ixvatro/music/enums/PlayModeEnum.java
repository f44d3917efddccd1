/*
 * Three play modes, each tied to a stored int; value() and valueOf(int) convert between a mode and
 * that int.
 */
package com.ixvatro.music.enums;

/**
 * 播放模式: 列表循环、随机、单曲循环
 */
public enum PlayModeEnum {
    LOOP(0),
    SHUFFLE(1),
    SINGLE(2);

    private int value;

    PlayModeEnum(int value) {
        this.value = value;
    }

    /**
     * 未知的值按列表循环处理
     */
    public static PlayModeEnum valueOf(int value) {
        // For example, 1 gives SHUFFLE, while 5 or -1 falls to default and gives LOOP.
        switch (value) {
            case 1:
                return SHUFFLE;
            case 2:
                return SINGLE;
            case 0:
            default:
                return LOOP;
        }
    }

    public int value() {
        return value;
    }
}
