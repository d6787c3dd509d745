package cn.com.pelberio.main.entity;

/**
 * Detail of an unread homepage message.
 */
public class HomepageUnreadInfoDetail {
}
