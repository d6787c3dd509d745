/*
 * Holds one prediction reading: the NFC read outcome, a status code, and two predicted values that
 * stay -1 until assigned.
 */
package cn.com.pelberio.Abbott;

import app.core.common.trend.TrendBase;

/**
 * 预测数据
 */
public class PredictionData extends TrendBase {
	/**
	 * 预测结果
	 */
	public enum Result {
		OK,
		ERROR_NO_NFC,
		ERROR_NFC_READ,
	}

	/**
	 * NFC探头读取结果
	 */
	public Result result;

	public int status;

	/**
	 * 预测值
	 */
	public double primaryValue = -1;

	/**
	 * 预测值
	 */
	public double secondaryValue = -1;
}
