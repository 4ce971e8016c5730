/*
 * Holds two fixed public int arrays: attrIds with three values and styleIds with four.
 */
package com.seldevex.ppt;

public final class AttrIds {
  public static final int[] attrIds = new int[] {
      2130903399,
      2130903400,
      2130903555
  };

  public static final int[] styleIds = new int[] {
      16842976,
      16843049,
      16843685,
      2130903296
  };
}
