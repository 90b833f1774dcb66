/*
 * Holds eleven public int arrays of fixed constants for other code to share. Each reference is
 * final but the elements can be written, so a change made through any user is seen by all.
 */
package app.widgets;

public final class AttrIds {

    /**
     * Each array's order is fixed here; inserting an entry shifts the index of every later one.
     */
    public static final int[] attrSetOne = new int[]{
            2130968694,
            2130968695,
            2130969922
    };

    public static final int[] attrSetTwo = new int[]{
            2130968696,
            2130968697
    };

    public static final int[] attrSetThree = new int[]{
            2130968702,
            2130968703,
    };

    public static final int[] attrSetFour = new int[]{
            2130969078,
            2130969079,
            2130969080,
            2130969081,
            2130969082,
    };

    public static final int[] attrSetFive = new int[]{
            2130969354,
            2130969355,
            2130969356,
            2130969357
    };

    public static final int[] attrSetSix = new int[]{
            2130969578,
            2130969579,
            2130969580,
            2130969581
    };

    public static final int[] attrSetSeven = new int[]{
            2130969782
    };

    /**
     * attrSetEight and attrSetNine are separate arrays with equal contents, so changing one leaves
     * the other as it is.
     */
    public static final int[] attrSetEight = new int[]{
            2130968842,
            2130970326
    };

    public static final int[] attrSetNine = new int[]{
            2130968842,
            2130970326
    };

    /**
     * Eleven values in ascending order.
     */
    public static final int[] attrSetTen = new int[]{
            2130969194,
            2130969533,
            2130969534,
            2130969536,
            2130969537,
            2130969538,
            2130969539,
            2130969587,
            2130969588,
            2130969589,
            2130970074
    };

    /**
     * Twelve values, each one more than the last.
     */
    public static final int[] attrSetEleven = new int[]{
            2130970155, 2130970156, 2130970157,
            2130970158, 2130970159, 2130970160,
            2130970161, 2130970162, 2130970163,
            2130970164, 2130970165,
            2130970166
    };

}
