/*
 * Holds permission names as string constants, nested in permission for lookups by name.
 */
package com.zenrevo.smart.communities;

/**
 * Each permission string embeds the package ID com.zenrevo.smart.communities.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Six of the seven names start with the app package ID followed by .permission or
     * .push.permission; the value of communities does not.
     */
    public static final String C2D_MESSAGE = "com.zenrevo.smart.communities.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.zenrevo.smart.communities.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.zenrevo.smart.communities.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.zenrevo.smart.communities.permission.PROCESS_PUSH_MSG";
    public static final String PUSH_PROVIDER = "com.zenrevo.smart.communities.permission.PUSH_PROVIDER";
    public static final String PUSH_WRITE_PROVIDER = "com.zenrevo.smart.communities.permission.PUSH_WRITE_PROVIDER";
    public static final String communities = "getui.permission.GetuiService.com.abb.smart.communities";
  }
}
