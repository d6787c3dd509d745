package cn.com.pelberio.homepage.entity;

/**
 * Result of uploading an examination report.
 */
public class ReportBusinessData {
}
