/*
 * Declares permission name strings as compile-time constants, so other code can name these
 * permissions without repeating the literals. Most begin with the application id; the one under
 * peoplezh ends with the id instead of starting with it.
 */
package com.ixvatro.peoplezh;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.ixvatro.peoplezh.permission.C2D_MESSAGE";

    public static final String MESSAGE="com.ixvatro.peoplezh.push.permission.MESSAGE";

    /**
     * 个推SDK服务权限
     */
    public static final String peoplezh="getui.permission.GetuiService.com.ixvatro.peoplezh";

    public static final String PROCESS_PUSH_MSG="com.ixvatro.peoplezh.permission.PROCESS_PUSH_MSG";

    /**
     * 支持小米推送
     */
    public static final String MIPUSH_RECEIVE="com.ixvatro.peoplezh.permission.MIPUSH_RECEIVE";

    public static final String PUSH_PROVIDER="com.ixvatro.peoplezh.permission.PUSH_PROVIDER";

    public static final String PUSH_WRITE_PROVIDER="com.ixvatro.peoplezh.permission.PUSH_WRITE_PROVIDER";
  }
}
