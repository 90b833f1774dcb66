/*
 * Holds eight public constant arrays of fixed integer values, grouped under ordinal names. Nothing
 * in this class reads, combines or changes them; callers index into them directly.
 */
package eventindex;

public final class ResourceIds {

	/**
	 * Only the array reference is final, so any caller can overwrite an element, and every other
	 * reader then sees the new value.
	 */
	public static final int[] firstIds = new int[]{
			2130968847, 2130970325
	};

	public static final int[] secondIds = new int[]{
			2130968880
	};

	public static final int[] thirdIds = new int[]{
			2130969137
			,2130969141
			,2130969142
			,2130969348
			,2130969838
			,2130969840
			,2130970123
			,2130970124
	};

	public static final int[] fourthIds = new int[]{
			2130968723
			,2130968724
			,2130968725
			,2130969144
			,2130969145
			,2130969200
			,2130969387
			,2130969388
			,2130969435
			,2130969438
			,2130969439
			,2130969856
			,2130969912
			,2130969913
			,2130969914
			,2130970336
			,2130970337
	};

	public static final int[] fifthIds = new int[]{
			2130968708
			,2130969068
			,2130969136
			,2130969138
			,2130969139
			,2130969140
			,2130969143
			,2130969794
			,2130969833
			,2130969835
			,2130970372
	};

	public static final int[] sixthIds = new int[]{
			2130968800
			,2130969800
			,2130969902
			,2130970041
	};

	public static final int[] seventhIds = new int[]{
			2130969952
			,2130969953
			,2130969954
			,2130969955
			,2130969956
			,2130969957
			,2130969958
			,2130969959
	};

	/**
	 * A trailing comma after the last element is legal in a Java array initializer and adds no
	 * element, so this array holds two entries.
	 */
	public static final int[] eighthIds = new int[]{
			2130969122,
			2130969172,
	};
}
