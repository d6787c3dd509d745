package cn.com.pelberio.mine.entity;

/**
 * The user's blood sugar warning range.
 */
public class WarningValue {
	private float maxValue;
	private float minValue;

	public float getMaxValue() {
		return maxValue;
	}

	public float getMinValue() {
		return minValue;
	}
}
