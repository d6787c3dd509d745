package cn.com.pelberio.homepage.entity;

/**
 * Result of uploading a diet photo.
 */
public class DietImageBusinessData {
}
