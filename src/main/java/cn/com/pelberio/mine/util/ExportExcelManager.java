/*
 * Writes lists of health records into single-sheet .xls files with the jxl library, using one
 * public method per record type. Each method creates the export directory if it is missing and
 * opens a file named with a millisecond timestamp. It then writes a styled header row from
 * getHeader() and fills the data one column per pass, starting at row 1. Diet and sports exports
 * give each day's date its own row, with that day's entries on the rows beneath. Every method
 * catches and prints any exception instead of throwing, and closeExport in the finally block
 * closes whatever workbook or stream is still open.
 */
package cn.com.pelberio.mine.util;

import cn.com.pelberio.mine.entity.BloodPressure;
import cn.com.pelberio.mine.entity.DietData;
import cn.com.pelberio.mine.entity.DynamicBloodBean;
import cn.com.pelberio.mine.entity.FingerTipBloodBean;
import cn.com.pelberio.mine.entity.InsulinBean;
import cn.com.pelberio.mine.entity.MedicinesBean;
import cn.com.pelberio.mine.entity.SportsData;
import cn.com.pelberio.mine.entity.UserReportBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Holds no fields, so calls share nothing but the output directory; each call opens and closes its
 * own stream and workbook.
 */
public class ExportExcelManager {

	// 导出动态血糖
	public void writeDynamicExcel(List<DynamicBloodBean> dynamicBloodlist) {
		// Header columns 0, 1 and 2 line up with the id, time and glucose values the loops below
		// write.
		String[] title = { "编号", "时间", "血糖值(mmol/L)" };
		OutputStream os = null;
		WritableWorkbook wwb = null;
		WritableSheet sheet;
		try {
			long start = System.currentTimeMillis();
			String fileName = "";
			// The name ends with a fresh millisecond reading, giving a name like
			// dynamic<millis>.xls, so repeated exports normally create new files. The path is
			// relative, so it resolves against the process working directory.
			fileName = "./sdcard/Lotanlife/excel" + "/dynamic"
					+ System.currentTimeMillis() + ".xls";
			String path = "./sdcard/Lotanlife/excel";
			File fileDirectory = new File(path);
			if (!fileDirectory.exists()) {
				// mkdirs also creates missing parent folders, and its result is not checked. If
				// the folder still does not exist, opening the FileOutputStream below throws, and
				// the catch block reports it.
				fileDirectory.mkdirs();
			}
			os = new FileOutputStream(fileName);
			wwb = Workbook.createWorkbook(os);

			// 生成工作表，参数0表示这是第一页
			sheet = wwb.createSheet("动态血糖", 0);
			// 设置excel标题
			for (int i = 0; i < title.length; i++) {
				Label label = new Label(i, 0, title[i]);
				// Header cells take the bold, bordered, yellow style from getHeader(), and a new
				// format object is built for every header cell.
				label = new Label(i, 0, title[i], getHeader());
				sheet.addCell(label);
			}
			Label label;
			// 设置excel内容
			for (int i = 0; i < dynamicBloodlist.size(); i++) {
				// Data rows start at i + 1 because row 0 holds the header. For example, three
				// records fill rows 1 to 3, and an empty list leaves only the header row.
				label = new Label(0, i + 1, String.valueOf(dynamicBloodlist
						.get(i).getId()));
				sheet.addCell(label);
			}
			// 设置excel内容
			for (int i = 0; i < dynamicBloodlist.size(); i++) {
				label = new Label(1, i + 1, dynamicBloodlist.get(i).getTime());
				sheet.addCell(label);
			}
			// 设置excel内容
			for (int i = 0; i < dynamicBloodlist.size(); i++) {
				label = new Label(2, i + 1, dynamicBloodlist.get(i)
						.getGlucose());
				sheet.addCell(label);
			}
			// 主要是完成excel工作簿的最后写入操作
			wwb.write();
			// Nulling wwb after closing it keeps closeExport from closing the workbook a second
			// time, while os is still closed there.
			wwb.close();
			wwb = null;
			long end = System.currentTimeMillis();
			// Integer division reports whole seconds only, so a run of 1500 ms prints 1.
			System.out.println("----完成该操作共用的时间是:" + ((end - start) / 1000));
		} catch (Exception e) {
			// Any failure is only printed, including a null list or a file that cannot be opened,
			// so the caller gets no return value or exception to detect it.
			System.out.println("---出现异常---");
			e.printStackTrace();
		} finally {
			// Runs after success and failure alike, and closes only what is still open.
			closeExport(wwb, os);
		}
	}

	// 导出指尖血糖
	public void writeFingerTipExcel(List<FingerTipBloodBean> fingerTipBloodlist) {
		// Same flow as writeDynamicExcel, but it writes finger-tip records to a
		// fingerTip<millis>.xls file with a sheet of their own.
		String[] title = { "编号", "时间", "血糖值(mmol/L)" };
		OutputStream os = null;
		WritableWorkbook wwb = null;
		WritableSheet sheet;
		try {
			long start = System.currentTimeMillis();
			String fileName = "";
			fileName = "./sdcard/Lotanlife/excel" + "/fingerTip"
					+ System.currentTimeMillis() + ".xls";
			String path = "./sdcard/Lotanlife/excel";
			File fileDirectory = new File(path);
			if (!fileDirectory.exists()) {
				fileDirectory.mkdirs();
			}
			os = new FileOutputStream(fileName);
			wwb = Workbook.createWorkbook(os);

			// 生成工作表，参数0表示这是第一页
			sheet = wwb.createSheet("指尖血糖", 0);
			// 设置excel标题
			for (int i = 0; i < title.length; i++) {
				Label label = new Label(i, 0, title[i]);
				label = new Label(i, 0, title[i], getHeader());
				sheet.addCell(label);
			}
			Label label;
			// 设置excel内容
			for (int i = 0; i < fingerTipBloodlist.size(); i++) {
				label = new Label(0, i + 1, String.valueOf(fingerTipBloodlist
						.get(i).getId()));
				sheet.addCell(label);
			}
			// 设置excel内容
			for (int i = 0; i < fingerTipBloodlist.size(); i++) {
				label = new Label(1, i + 1, fingerTipBloodlist.get(i)
						.getTime());
				sheet.addCell(label);
			}
			// 设置excel内容
			for (int i = 0; i < fingerTipBloodlist.size(); i++) {
				label = new Label(2, i + 1, fingerTipBloodlist.get(i)
						.getGlucose());
				sheet.addCell(label);
			}
			// 主要是完成excel工作簿的最后写入操作
			wwb.write();
			wwb.close();
			wwb = null;
			long end = System.currentTimeMillis();
			System.out.println("----完成该操作共用的时间是:" + ((end - start) / 1000));
		} catch (Exception e) {
			System.out.println("---出现异常---");
			e.printStackTrace();
		} finally {
			closeExport(wwb, os);
		}
	}

	// 导出胰岛素
	public void writeInsulinExcel(List<InsulinBean> insulinlist) {
		// Same flow as writeDynamicExcel, except that column 2 holds each record's getName() value
		// instead of a glucose reading.
		String[] title = { "编号", "时间", "胰岛素" };
		OutputStream os = null;
		WritableWorkbook wwb = null;
		WritableSheet sheet;
		try {
			long start = System.currentTimeMillis();
			String fileName = "";
			fileName = "./sdcard/Lotanlife/excel" + "/insulin"
					+ System.currentTimeMillis() + ".xls";
			String path = "./sdcard/Lotanlife/excel";
			File fileDirectory = new File(path);
			if (!fileDirectory.exists()) {
				fileDirectory.mkdirs();
			}
			os = new FileOutputStream(fileName);
			wwb = Workbook.createWorkbook(os);

			// 生成工作表，参数0表示这是第一页
			sheet = wwb.createSheet("胰岛素", 0);
			// 设置excel标题
			for (int i = 0; i < title.length; i++) {
				Label label = new Label(i, 0, title[i]);
				label = new Label(i, 0, title[i], getHeader());
				sheet.addCell(label);
			}
			Label label;
			// 设置excel内容
			for (int i = 0; i < insulinlist.size(); i++) {
				label = new Label(0, i + 1, String.valueOf(insulinlist.get(i)
						.getId()));
				sheet.addCell(label);
			}
			// 设置excel内容
			for (int i = 0; i < insulinlist.size(); i++) {
				label = new Label(1, i + 1, insulinlist.get(i).getTime());
				sheet.addCell(label);
			}
			// 设置excel内容
			for (int i = 0; i < insulinlist.size(); i++) {
				label = new Label(2, i + 1, insulinlist.get(i).getName());
				sheet.addCell(label);
			}
			// 主要是完成excel工作簿的最后写入操作
			wwb.write();
			wwb.close();
			wwb = null;
			long end = System.currentTimeMillis();
			System.out.println("----完成该操作共用的时间是:" + ((end - start) / 1000));
		} catch (Exception e) {
			System.out.println("---出现异常---");
			e.printStackTrace();
		} finally {
			closeExport(wwb, os);
		}
	}

	// 导出饮食
	public void writeDietExcel(List<DietData> dietList) {
		// Unlike the flat exports, this one writes one date row per day followed by one row per
		// entry of that day.
		String[] title = { "日期", "时间", "食物" };
		OutputStream os = null;
		WritableWorkbook wwb = null;
		WritableSheet sheet;
		try {
			long start = System.currentTimeMillis();
			String fileName = "";
			fileName = "./sdcard/Lotanlife/excel" + "/diet"
					+ System.currentTimeMillis() + ".xls";
			String path = "./sdcard/Lotanlife/excel";
			File fileDirectory = new File(path);
			if (!fileDirectory.exists()) {
				fileDirectory.mkdirs();
			}
			os = new FileOutputStream(fileName);
			wwb = Workbook.createWorkbook(os);

			// 生成工作表，参数0表示这是第一页
			sheet = wwb.createSheet("饮食", 0);
			// 设置excel标题
			for (int i = 0; i < title.length; i++) {
				Label label = new Label(i, 0, title[i]);
				label = new Label(i, 0, title[i], getHeader());
				sheet.addCell(label);
			}
			Label label;
			// len is one more than the number of entry rows written so far. Day i's date goes at
			// row i + len and each entry at row i + len + 1, so every date sits on a row of its
			// own.
			int len = 1;
			// 设置excel内容
			for (int i = 0; i < dietList.size(); i++) {
				label = new Label(0, i + len, String.valueOf(dietList.get(i)
						.getDate()));
				sheet.addCell(label);
				// Column 1 is the entry's type followed directly by its time, with no separator.
				// With two days of two entries each, day 0's date lands on row 1 and its entries
				// on rows 2 and 3 (len becomes 3). Day 1's date then lands on row 4 and its
				// entries on rows 5 and 6.
				for (int j = 0; j < dietList.get(i).getDateList().size(); j++) {
					// 设置excel内容
					label = new Label(1, i + len + 1, dietList.get(i)
							.getDateList().get(j).getType()
							+ dietList.get(i).getDateList().get(j).getTime());
					sheet.addCell(label);
					len++;
				}
			}
			// Resetting len lets the second pass recompute exactly the same rows, so each
			// description lands beside its type and time.
			len = 1;
			// 设置excel内容
			for (int i = 0; i < dietList.size(); i++) {
				// Column 2 gets only entry rows, so the date rows stay blank in that column.
				for (int k = 0; k < dietList.get(i).getDateList().size(); k++) {
					// 设置excel内容
					label = new Label(2, i + len + 1, dietList.get(i)
							.getDateList().get(k).getDescription());
					sheet.addCell(label);
					len++;
				}
			}
			// 主要是完成excel工作簿的最后写入操作
			wwb.write();
			wwb.close();
			wwb = null;
			long end = System.currentTimeMillis();
			System.out.println("----完成该操作共用的时间是:" + ((end - start) / 1000));
		} catch (Exception e) {
			System.out.println("---出现异常---");
			e.printStackTrace();
		} finally {
			closeExport(wwb, os);
		}
	}

	// 导出运动
	public void writeSportsExcel(List<SportsData> sportsList) {
		// Same date-row-then-entry-rows layout as writeDietExcel, applied to sports records.
		String[] title = { "日期", "时间", "运动情况" };
		OutputStream os = null;
		WritableWorkbook wwb = null;
		WritableSheet sheet;
		try {
			long start = System.currentTimeMillis();
			String fileName = "";
			fileName = "./sdcard/Lotanlife/excel" + "/sports"
					+ System.currentTimeMillis() + ".xls";
			String path = "./sdcard/Lotanlife/excel";
			File fileDirectory = new File(path);
			if (!fileDirectory.exists()) {
				fileDirectory.mkdirs();
			}
			os = new FileOutputStream(fileName);
			wwb = Workbook.createWorkbook(os);

			// 生成工作表，参数0表示这是第一页
			sheet = wwb.createSheet("运动", 0);
			// 设置excel标题
			for (int i = 0; i < title.length; i++) {
				Label label = new Label(i, 0, title[i]);
				label = new Label(i, 0, title[i], getHeader());
				sheet.addCell(label);
			}
			Label label;
			// len plays the same role as in writeDietExcel: day i's date goes at row i + len and
			// each entry at row i + len + 1.
			int len = 1;
			// 设置excel内容
			for (int i = 0; i < sportsList.size(); i++) {
				label = new Label(0, i + len, String.valueOf(sportsList.get(i)
						.getDate()));
				sheet.addCell(label);
				for (int j = 0; j < sportsList.get(i).getDateList().size(); j++) {
					// 设置excel内容
					label = new Label(1, i + len + 1, sportsList.get(i)
							.getDateList().get(j).getTime());
					sheet.addCell(label);
					len++;
				}
			}
			// Reset so the intensity and duration pass writes to the same rows as the time pass.
			len = 1;
			// 设置excel内容
			for (int i = 0; i < sportsList.size(); i++) {
				// Column 2 shows the intensity label from formatType, a space, and then the
				// duration.
				for (int k = 0; k < sportsList.get(i).getDateList().size(); k++) {
					// 设置excel内容
					label = new Label(2, i + len + 1,
							formatType(sportsList.get(i).getDateList().get(k)
									.getType())
									+ " "
									+ sportsList.get(i).getDateList().get(k)
											.getDuration());
					sheet.addCell(label);
					len++;
				}
			}
			// 主要是完成excel工作簿的最后写入操作
			wwb.write();
			wwb.close();
			wwb = null;
			long end = System.currentTimeMillis();
			System.out.println("----完成该操作共用的时间是:" + ((end - start) / 1000));
		} catch (Exception e) {
			System.out.println("---出现异常---");
			e.printStackTrace();
		} finally {
			closeExport(wwb, os);
		}
	}

	// 导出用药
	public void writeMedicinesExcel(List<MedicinesBean> medicineslist) {
		// Same flow as writeDynamicExcel, except that column 2 holds each medicine record's name.
		String[] title = { "编号", "时间", "药物名称" };
		OutputStream os = null;
		WritableWorkbook wwb = null;
		WritableSheet sheet;
		try {
			long start = System.currentTimeMillis();
			String fileName = "";
			fileName = "./sdcard/Lotanlife/excel" + "/medicines"
					+ System.currentTimeMillis() + ".xls";
			String path = "./sdcard/Lotanlife/excel";
			File fileDirectory = new File(path);
			if (!fileDirectory.exists()) {
				fileDirectory.mkdirs();
			}
			os = new FileOutputStream(fileName);
			wwb = Workbook.createWorkbook(os);

			// 生成工作表，参数0表示这是第一页
			sheet = wwb.createSheet("用药", 0);
			// 设置excel标题
			for (int i = 0; i < title.length; i++) {
				Label label = new Label(i, 0, title[i]);
				label = new Label(i, 0, title[i], getHeader());
				sheet.addCell(label);
			}
			Label label;
			// 设置excel内容
			for (int i = 0; i < medicineslist.size(); i++) {
				label = new Label(0, i + 1, String.valueOf(medicineslist.get(i)
						.getId()));
				sheet.addCell(label);
			}
			// 设置excel内容
			for (int i = 0; i < medicineslist.size(); i++) {
				label = new Label(1, i + 1, medicineslist.get(i).getTime());
				sheet.addCell(label);
			}
			// 设置excel内容
			for (int i = 0; i < medicineslist.size(); i++) {
				label = new Label(2, i + 1, medicineslist.get(i).getName());
				sheet.addCell(label);
			}
			// 主要是完成excel工作簿的最后写入操作
			wwb.write();
			wwb.close();
			wwb = null;
			long end = System.currentTimeMillis();
			System.out.println("----完成该操作共用的时间是:" + ((end - start) / 1000));
		} catch (Exception e) {
			System.out.println("---出现异常---");
			e.printStackTrace();
		} finally {
			closeExport(wwb, os);
		}
	}

	// 导出体检报告
	public void writeReportsExcel(List<UserReportBean> reportslist) {
		// Same flow as writeDynamicExcel, except that column 2 holds each report's image URL as
		// plain text.
		String[] title = { "编号", "时间", "图片地址" };
		OutputStream os = null;
		WritableWorkbook wwb = null;
		WritableSheet sheet;
		try {
			long start = System.currentTimeMillis();
			String fileName = "";
			fileName = "./sdcard/Lotanlife/excel" + "/report"
					+ System.currentTimeMillis() + ".xls";
			String path = "./sdcard/Lotanlife/excel";
			File fileDirectory = new File(path);
			if (!fileDirectory.exists()) {
				fileDirectory.mkdirs();
			}
			os = new FileOutputStream(fileName);
			wwb = Workbook.createWorkbook(os);

			// 生成工作表，参数0表示这是第一页
			sheet = wwb.createSheet("体检报告", 0);
			// 设置excel标题
			for (int i = 0; i < title.length; i++) {
				Label label = new Label(i, 0, title[i]);
				label = new Label(i, 0, title[i], getHeader());
				sheet.addCell(label);
			}
			Label label;
			// 设置excel内容
			for (int i = 0; i < reportslist.size(); i++) {
				label = new Label(0, i + 1, String.valueOf(reportslist.get(i)
						.getId()));
				sheet.addCell(label);
			}
			// 设置excel内容
			for (int i = 0; i < reportslist.size(); i++) {
				label = new Label(1, i + 1, reportslist.get(i).getTime());
				sheet.addCell(label);
			}
			// 设置excel内容
			for (int i = 0; i < reportslist.size(); i++) {
				label = new Label(2, i + 1, reportslist.get(i).getImgUrl());
				sheet.addCell(label);
			}
			// 主要是完成excel工作簿的最后写入操作
			wwb.write();
			wwb.close();
			wwb = null;
			long end = System.currentTimeMillis();
			System.out.println("----完成该操作共用的时间是:" + ((end - start) / 1000));
		} catch (Exception e) {
			System.out.println("---出现异常---");
			e.printStackTrace();
		} finally {
			closeExport(wwb, os);
		}
	}

	// 导出血压
	public void writeBloodPressureExcel(List<BloodPressure> pressurelist) {
		// Same flow as writeDynamicExcel, except that column 2 holds the pressure value exactly as
		// the record returns it.
		String[] title = { "编号", "时间", "血压值" };
		OutputStream os = null;
		WritableWorkbook wwb = null;
		WritableSheet sheet;
		try {
			long start = System.currentTimeMillis();
			String fileName = "";
			fileName = "./sdcard/Lotanlife/excel" + "/bloodPressure"
					+ System.currentTimeMillis() + ".xls";
			String path = "./sdcard/Lotanlife/excel";
			File fileDirectory = new File(path);
			if (!fileDirectory.exists()) {
				fileDirectory.mkdirs();
			}
			os = new FileOutputStream(fileName);
			wwb = Workbook.createWorkbook(os);

			// 生成工作表，参数0表示这是第一页
			sheet = wwb.createSheet("血压", 0);
			// 设置excel标题
			for (int i = 0; i < title.length; i++) {
				Label label = new Label(i, 0, title[i]);
				label = new Label(i, 0, title[i], getHeader());
				sheet.addCell(label);
			}
			Label label;
			// 设置excel内容
			for (int i = 0; i < pressurelist.size(); i++) {
				label = new Label(0, i + 1, String.valueOf(pressurelist.get(i)
						.getId()));
				sheet.addCell(label);
			}
			// 设置excel内容
			for (int i = 0; i < pressurelist.size(); i++) {
				label = new Label(1, i + 1, pressurelist.get(i).getTime());
				sheet.addCell(label);
			}
			// 设置excel内容
			for (int i = 0; i < pressurelist.size(); i++) {
				label = new Label(2, i + 1, pressurelist.get(i).getPressure());
				sheet.addCell(label);
			}
			// 主要是完成excel工作簿的最后写入操作
			wwb.write();
			wwb.close();
			wwb = null;
			long end = System.currentTimeMillis();
			System.out.println("----完成该操作共用的时间是:" + ((end - start) / 1000));
		} catch (Exception e) {
			System.out.println("---出现异常---");
			e.printStackTrace();
		} finally {
			closeExport(wwb, os);
		}
	}

	/**
	 * Builds a new header style on every call: bold 10-point Times in blue, centred both ways,
	 * with a thin black border on all sides and a yellow background. A WriteException during
	 * styling is printed, and the format is still returned with whatever settings succeeded.
	 */
	public static WritableCellFormat getHeader() {
		WritableFont font = new WritableFont(WritableFont.TIMES, 10,
				WritableFont.BOLD);// 定义字体
		try {
			font.setColour(Colour.BLUE);// 蓝色字体
		} catch (WriteException e1) {
			e1.printStackTrace();
		}
		WritableCellFormat format = new WritableCellFormat(font);
		try {
			format.setAlignment(Alignment.CENTRE);// 左右居中
			format.setVerticalAlignment(VerticalAlignment.CENTRE);// 上下居中
			format.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);// 黑色边框
			format.setBackground(Colour.YELLOW);// 黄色背景
		} catch (WriteException e) {
			e.printStackTrace();
		}
		return format;
	}

	/**
	 * Maps the intensity codes "1", "2" and "3" to light, moderate and heavy exercise labels. Any
	 * other code yields an empty string, so the cell then starts with the space before the
	 * duration. A null type throws a NullPointerException, which the calling export's catch
	 * prints.
	 */
	private String formatType(String type) {
		String newType = new String();
		if (type.equals("1")) {
			newType = "轻度运动";
		} else if (type.equals("2")) {
			newType = "中度运动";
		} else if (type.equals("3")) {
			newType = "重度运动";
		}
		return newType;
	}

	/**
	 * Closes the workbook before the stream it writes to, each inside its own try, so a failure
	 * closing one still lets the other close. Either argument may be null.
	 */
	private void closeExport(WritableWorkbook wwb, OutputStream os) {
		if (wwb != null) {
			try {
				wwb.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (os != null) {
			try {
				os.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
