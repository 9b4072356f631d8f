/*
 * Holds two arrays of integer ids, each filled once in the static initializer when the class
 * loads.
 */
package app.resources;

public abstract class ResourceIds {
   public static final int[] roundedCornerIds;
   public static final int[] themeAttrIds;

   static {
      int[] ids = new int[]{2130903725, 2130904183};
      roundedCornerIds = ids;
      ids = new int[]{16842931, 2130903738, 2130903739, 2130903740, 2130903789, 2130903799, 2130903800};
      themeAttrIds = ids;
   }
}
