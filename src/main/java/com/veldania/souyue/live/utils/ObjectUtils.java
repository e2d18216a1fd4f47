/*
 * Equality that tolerates nulls: two nulls match; otherwise one.equals(another) decides.
 */
package com.veldania.souyue.live.utils;

public final class ObjectUtils
{
  public static boolean equalsNullSafe(Object one, Object another)
  {
    return one == null ? another == null : one.equals(another);
  }
}
